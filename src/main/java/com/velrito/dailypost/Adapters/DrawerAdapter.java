/*
 * Backs the drawer ListView from two parallel arrays. getCount follows the labels array, and
 * getView puts the label and the icon resource at the same index into a drawer_list_item row.
 */
package com.velrito.dailypost.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.dailypost.R;

/**
 * Drawer rows: the label and the icon at the same index of the two arrays.
 */
public class DrawerAdapter extends BaseAdapter {
    Context context;
    String[] items;
    int[] images;

    public DrawerAdapter(Context context, String[] items, int[] images) {
        this.context = context;
        this.items = items;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The count comes from items alone, so images must be at least as long as items, or
        // getView throws at the missing index.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their inflated layout. Both views are set again every time, so no
        // earlier label or icon remains.
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        ((TextView)convertView.findViewById(R.id.drawer_text)).setText(items[position]);
        ((ImageView)convertView.findViewById(R.id.drawer_icon)).setImageResource(images[position]);
        return convertView;
    }
}
