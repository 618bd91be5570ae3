/*
 * Adapts a list of CommonNewsListModel posts by passing it straight to TrendingAdapter; no row
 * behaviour is added here.
 */
package com.velrito.dailypost.Adapters;

import android.content.Context;

import com.velrito.dailypost.models.CommonNewsListModel;

import java.util.List;

/**
 * Rows of a category's posts, drawn like the Trending rows.
 */
public class CommonNewsListAdapter extends TrendingAdapter {

    public CommonNewsListAdapter(Context context, List<CommonNewsListModel> list) {
        super(context, list);
    }
}
