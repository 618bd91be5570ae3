/*
 * Adapts a list of LatestModel posts by passing it unchanged to TrendingAdapter, which does the
 * row drawing.
 */
package com.velrito.dailypost.Adapters;

import android.content.Context;

import com.velrito.dailypost.models.LatestModel;

import java.util.List;

/**
 * Rows of Religion's and LifeStyle's posts, drawn like the Trending rows.
 */
public class LatestAdapter extends TrendingAdapter {

    public LatestAdapter(Context context, List<LatestModel> list) {
        super(context, list);
    }
}
