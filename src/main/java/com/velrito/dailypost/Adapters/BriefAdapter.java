package com.velrito.dailypost.Adapters;

import android.content.Context;

import com.velrito.dailypost.models.BriefModel;

import java.util.List;

/**
 * Rows of the brief posts, drawn like a category's posts.
 */
public class BriefAdapter extends CommonNewsListAdapter {

    public BriefAdapter(Context context, List<BriefModel> list) {
        super(context, list);
    }
}
