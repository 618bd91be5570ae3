package com.velrito.dailypost.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrito.dailypost.R;
import com.velrito.dailypost.models.TopNewsModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of a category's posts: date, title, image, and the seen mark once the post was opened.
 */
public class CommonNewsListAdapter extends BaseAdapter {
    Context context;
    List<? extends TopNewsModel> news_list;

    public CommonNewsListAdapter(Context context, List<? extends TopNewsModel> news_list) {
        this.context = context;
        this.news_list = news_list;
    }

    @Override
    public int getCount() {
        return news_list.size();
    }

    @Override
    public Object getItem(int position) {
        return news_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewholder;
        if(convertView==null){
            viewholder= new ViewHolder();
            convertView=layoutInflate.inflate(R.layout.trending_list, null);
            viewholder.time=(TextView)convertView.findViewById(R.id.time);
            viewholder.text=(TextView)convertView.findViewById(R.id.text);
            viewholder.img=(ImageView)convertView.findViewById(R.id.img);
            viewholder.seen=(ImageView)convertView.findViewById(R.id.seen);
            convertView.setTag(viewholder);
        }else{
            viewholder=(ViewHolder)convertView.getTag();
        }

        viewholder.time.setText(news_list.get(position).getDate_time());
        viewholder.text.setText(news_list.get(position).getPost_title());
        Picasso.with(context).load(news_list.get(position).getPost_image()).resize(200, 120).
                placeholder(R.mipmap.demo_image).error(R.mipmap.demo_image).into(viewholder.img);
        viewholder.seen.setVisibility(news_list.get(position).isSeen() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public class ViewHolder{
        TextView time,text;
        ImageView img,seen;
    }
}
