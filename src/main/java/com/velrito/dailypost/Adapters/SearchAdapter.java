/*
 * Shows search results as one-line rows of post titles. It reads straight from the given list, so
 * getCount, getItem and getView always agree on that list's current contents.
 */
package com.velrito.dailypost.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrito.dailypost.models.SearchModel;

import java.util.List;

/**
 * getItem returns the whole SearchModel, so a caller can read its post_id, while the row shows
 * only the title.
 */
public class SearchAdapter extends BaseAdapter {
    Context context;
    List<SearchModel> search_list;

    public SearchAdapter(Context context, List<SearchModel> search_list) {
        this.context = context;
        this.search_list = search_list;
    }

    @Override
    public int getCount() {
        return search_list.size();
    }

    @Override
    public Object getItem(int position) {
        return search_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView)convertView.findViewById(android.R.id.text1)).setText(search_list.get(position).getTitle());
        return convertView;
    }
}
