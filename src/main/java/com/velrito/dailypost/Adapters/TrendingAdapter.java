/*
 * Binds a list of TopNewsModel or any subtype to single-layout rows showing time, title, a
 * thumbnail and a seen marker. View lookups are cached in a ViewHolder stored as the row's tag, so
 * recycled rows skip findViewById. Each call to getView rebinds every field from the item at that
 * position, so state left over from a recycled row is overwritten.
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
import com.velrito.dailypost.models.TopNewsModel;
import com.velrito.dailypost.models.TrendingModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TrendingAdapter extends BaseAdapter {
    Context context;
    /**
     * The wildcard type accepts lists of any TopNewsModel subtype, such as TrendingModel. The
     * empty ArrayList set here is always replaced by the constructor argument.
     */
    List<? extends TopNewsModel> trending_list = new ArrayList<TrendingModel>();

    public TrendingAdapter(Context context, List<? extends TopNewsModel> trending_list) {
        this.context = context;
        this.trending_list = trending_list;
    }

    @Override
    public int getCount() {
        return trending_list.size();
    }

    @Override
    public Object getItem(int position) {
        return trending_list.get(position);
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

        viewholder.time.setText(trending_list.get(position).getDate_time());
        viewholder.text.setText(trending_list.get(position).getPost_title());
        // Thumbnails are resized to 200x120; demo_image shows while loading, and the launcher icon
        // shows if the load fails.
        Picasso.with(context).load(trending_list.get(position).getPost_image()).resize(200, 120).
                placeholder(R.mipmap.demo_image).error(R.mipmap.ic_launcher).into(viewholder.img);
        // A recycled row may still show a marker from its previous item, so unseen items set it to
        // GONE, and seen items switch it from GONE to VISIBLE.
        if(trending_list.get(position).isSeen()){
            if(viewholder.seen.getVisibility()==View.GONE){
                viewholder.seen.setVisibility(View.VISIBLE);
            }
        }else{
            viewholder.seen.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder{
        TextView time,text;
        ImageView img,seen;
    }
}
