/*
 * Wraps ArrayAdapter with the platform's one-line row, so each label's toString appears in text1.
 */
package com.velrito.dailypost.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row a label. getItem returns the label, which MainActivity's submenu handler compares.
 */
public class SubmenuAdapter extends ArrayAdapter<String> {

    public SubmenuAdapter(Context context, List<String> labels) {
        super(context, android.R.layout.simple_list_item_1, labels);
    }
}
