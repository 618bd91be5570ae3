/*
 * Binds TopNewsModel items to ListView rows, using a large header layout for positions 0 and 7 and
 * a compact row layout for every other position. getItemViewType and getView use the same position
 * test, so a recycled view passed to getView always comes from the matching layout, and its
 * ViewHolder tag holds the fields that branch needs. Each row shows the date, the title and a
 * Picasso-loaded image. Compact rows also show or hide a seen marker from the model's isSeen flag,
 * which the host sets on tap before calling notifyDataSetChanged.
 */
package com.velrito.dailypost.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrito.dailypost.R;
import com.velrito.dailypost.models.TopNewsModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopNewsAdapter extends BaseAdapter {
    Context context;
    List<TopNewsModel> news;

    public TopNewsAdapter(Context ctx, List<TopNewsModel> news) {
        this.context = ctx;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two row kinds: type 0 for header rows and type 1 for compact rows. ListView
        // uses this count to keep a separate recycle pool for each kind.
        return 2;
    }

    // Rows 0 and 7 use the header layout, so ListView recycles a row only into a row of its kind.
    @Override
    public int getItemViewType(int position) {
        return (position==0 || position==7) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewholder;
        // A null convertView means no recycled row is available, so a layout is inflated and its
        // child views are looked up once and cached in the tag.
        if(convertView==null){
            viewholder = new ViewHolder();
            if (position==0 || position==7) {
                // The header layout has no seen marker, so viewholder.seen stays null for these
                // rows; the bind step below reads seen only in the compact branch.
                convertView = layoutInflate.inflate(R.layout.homeheader_layout, null);
                viewholder.news_date_time = (TextView)convertView.findViewById(R.id.news_date_time);
                viewholder.news_txt = (TextView)convertView.findViewById(R.id.news_txt);
                viewholder.news_img=(ImageView)convertView.findViewById(R.id.news_img);
                convertView.setTag(viewholder);
            }else{
               convertView = layoutInflate.inflate(R.layout.home_list_layout, null);
                viewholder.news_date_time = (TextView)convertView.findViewById(R.id.news_date_time);
                viewholder.news_txt = (TextView)convertView.findViewById(R.id.news_txt);
                viewholder.news_img=(ImageView)convertView.findViewById(R.id.news_img);
                viewholder.seen=(ImageView)convertView.findViewById(R.id.seen);
                convertView.setTag(viewholder);
            }
        }else{
            viewholder=(ViewHolder)convertView.getTag();
        }

        viewholder.news_date_time.setText(news.get(position).getDate_time());
        viewholder.news_txt.setText(news.get(position).getPost_title());
        if (position==0 || position==7) {
            // Header images are resized to 400x250 and compact ones to 150x100; demo_image shows
            // while loading and when the load fails.
            Picasso.with(context).load(news.get(position).getPost_image()).resize(400, 250).placeholder(R.mipmap.demo_image)
                    .error(R.mipmap.demo_image).into(viewholder.news_img);
        }else{
            Picasso.with(context).load(news.get(position).getPost_image()).resize(150, 100).placeholder(R.mipmap.demo_image)
                    .error(R.mipmap.demo_image).into(viewholder.news_img);
            // Recycled rows keep their earlier visibility, so an unseen item always resets the
            // marker to GONE, and a seen item makes it VISIBLE when it was GONE.
            if(news.get(position).isSeen()){
                if(viewholder.seen.getVisibility()==View.GONE){
                    viewholder.seen.setVisibility(View.VISIBLE);
                }
            }else{
                viewholder.seen.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder{
        RelativeLayout top_lay;
        TextView news_date_time,news_txt;
        ImageView news_img,seen;
    }
}
