/*
 * Backs a list of comments with a BaseAdapter. getCount and getItem read the given list directly,
 * so the rows follow that list's current contents, and getView fills the platform's two-line row
 * for each comment.
 */
package com.velrito.dailypost.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrito.dailypost.models.CommentsModel;

import java.util.List;

/**
 * One row a comment: its author and date above its text.
 */
public class CommentsAdapter extends BaseAdapter {
    Context context;
    List<CommentsModel> comment_list;

    public CommentsAdapter(Context context, List<CommentsModel> comment_list) {
        this.context = context;
        this.comment_list = comment_list;
    }

    @Override
    public int getCount() {
        return comment_list.size();
    }

    @Override
    public Object getItem(int position) {
        return comment_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated. A recycled row is reused as it is, because
        // simple_list_item_2 always has text1 and text2, and both are set again below.
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // For text1, the author and date_time are joined with a comma and a space. String
        // concatenation turns a null field into the word null.
        CommentsModel comment = comment_list.get(position);
        ((TextView)convertView.findViewById(android.R.id.text1)).setText(comment.getComment_author() + ", " + comment.getDate_time());
        ((TextView)convertView.findViewById(android.R.id.text2)).setText(comment.getComment_content());
        return convertView;
    }
}
