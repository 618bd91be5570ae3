/*
 * Turns a list of VideoModel items into rows, each showing a title and a thumbnail loaded by
 * Picasso. A new row is inflated from the videolist layout only when ListView offers no view to
 * recycle. Its views are cached in a ViewHolder tag so later binds reuse them.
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
import com.velrito.dailypost.models.VideoModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoAdpater extends BaseAdapter {
    Context context;
    List<VideoModel> videoModelList = new ArrayList<VideoModel>();

    public VideoAdpater(Context context, List<VideoModel> videoModels) {
        this.context = context;
        this.videoModelList = videoModels;
    }

    @Override
    public int getCount() {
        return videoModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoModelList.get(position);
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
            // Inflating with a null parent means the row's root layout params come from ListView's
            // defaults, not from attributes on the root.
            convertView=layoutInflate.inflate(R.layout.videolist, null);
            viewholder.videoImage=(ImageView)convertView.findViewById(R.id.videos_img);
            viewholder.playImage=(ImageView)convertView.findViewById(R.id.play_icon);
            viewholder.textHeader=(TextView)convertView.findViewById(R.id.videos_txt);
            convertView.setTag(viewholder);
        }else{
            viewholder=(ViewHolder)convertView.getTag();
        }

        // Only the title and the image are rebound for each position; the play icon keeps whatever
        // the layout defines.
        viewholder.textHeader.setText(videoModelList.get(position).getPost_title());
        // The image is resized to 200x120, with demo_image while loading and the launcher icon on
        // error.
        Picasso.with(context).load(videoModelList.get(position).getPost_image()).resize(200, 120).
                placeholder(R.mipmap.demo_image).error(R.mipmap.ic_launcher).into(viewholder.videoImage);

        return convertView;
    }
    public class ViewHolder{
        TextView textHeader;
        ImageView videoImage,playImage;
    }
}
