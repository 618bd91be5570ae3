/*
 * Shows the city names through SubmenuAdapter, so each row and each getItem result is the name at
 * that position.
 */
package com.velrito.dailypost.Adapters;

import android.content.Context;

import java.util.List;

/**
 * The city drop-down: one row a city name, getItem returning the name. The caller keeps the city
 * ids, paired with the names by position.
 */
public class DropDownAdapter extends SubmenuAdapter {

    public DropDownAdapter(Context context, List<String> cities, List<String> city_ids) {
        super(context, cities);
    }
}
