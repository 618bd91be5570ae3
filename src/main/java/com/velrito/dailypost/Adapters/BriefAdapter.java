/*
 * Adapts a list of BriefModel posts by handing it unchanged to TrendingAdapter, which supplies
 * every row behaviour.
 */
package com.velrito.dailypost.Adapters;

import android.content.Context;

import com.velrito.dailypost.models.BriefModel;

import java.util.List;

/**
 * Rows of the brief posts, drawn like the Trending rows.
 */
public class BriefAdapter extends TrendingAdapter {

    public BriefAdapter(Context context, List<BriefModel> list) {
        super(context, list);
    }
}
