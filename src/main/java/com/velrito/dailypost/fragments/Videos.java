/*
 * Shows the video category's posts in a list and opens a tapped post in DetailNews. onCreateView
 * builds the view, an empty list and ctx, and warns when offline. getData requests CAT_URL plus
 * VIDEO_CAT_ID through Ion, and its callback rebuilds Video_list in place. The first load that
 * fills the list creates the adapter; later loads clear the shared list and notify the same
 * adapter, with checkNext recording which case applies. getData reads ctx and the views, so it
 * must run after onCreateView.
 */
package com.velrito.dailypost.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.velrito.dailypost.Adapters.VideoAdpater;
import com.velrito.dailypost.DetailNews;
import com.velrito.dailypost.R;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.models.VideoModel;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the posts of the video category. Nothing is fetched when the view is created; the list
 * fills when getData() is called.
 */
public class Videos extends Fragment {
    /**
     * The category of the video posts.
     */
    public static String VIDEO_CAT_ID = "64";
    Context ctx;
    ListView videos_list;
    /**
     * Shared by the click handler and the adapter, so a row position is a position in this list.
     */
    List<VideoModel> Video_list;
    VideoAdpater videoAdapter;
    /**
     * Becomes true the first time a load finds rows already present and never goes back, so every
     * later load reuses videoAdapter.
     */
    boolean checkNext = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videos_fragment, container, false);
        videos_list = (ListView) view.findViewById(R.id.videos_list);
        ctx = getActivity();
        // Starting empty lets getData tell a first load from a reload by size alone.
        Video_list = new ArrayList<>();
        if (!Utils.isConnectingToInternet(ctx)) {
            Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
        }

        videos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check runs on every tap, not once, because the network state can change
                // while the list is open.
                if (Utils.isConnectingToInternet(ctx)) {
                    Intent intent = new Intent(ctx, DetailNews.class);
                    intent.putExtra("post_ID", Video_list.get(position).getPost_ID());
                    startActivity(intent);
                } else {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    public void getData() {
        // No network check is made here; the caller decides when to load.
        Ion.with(ctx)
                .load(Constants.CAT_URL + VIDEO_CAT_ID)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try {
                            if (e == null) {
                                if (result != null) {
                                    Log.d("VIDEOS_RESULT", result);
                                    // Example: a first load of 5 posts sets the adapter. A second
                                    // load finds size 5, clears the list and sets checkNext, so
                                    // the new posts go to the existing adapter.
                                    if (Video_list.size() > 0) {
                                        Video_list.clear();
                                        checkNext = true;
                                    }
                                    // A parse failure after the clear leaves the list empty or
                                    // partly filled. The catch notifies the adapter so that its
                                    // rows match the list.
                                    JSONArray jsonArray = new JSONObject(result).getJSONArray("cat_posts");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject cat_obj = jsonArray.getJSONObject(i);
                                        VideoModel videoModel = new VideoModel();
                                        videoModel.setPost_ID(cat_obj.optString("post_ID"));
                                        videoModel.setPost_title(cat_obj.optString("post_title"));
                                        videoModel.setPost_image(cat_obj.optString("post_image"));
                                        Video_list.add(videoModel);
                                    }
                                    // If the first load returned no posts, checkNext stays false
                                    // and the next load builds a fresh adapter.
                                    if (!checkNext) {
                                        videoAdapter = new VideoAdpater(ctx, Video_list);
                                        videos_list.setAdapter(videoAdapter);
                                    } else {
                                        videoAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                e.printStackTrace();
                                Toast.makeText(ctx, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // videoAdapter is still null when the failure comes on the first load,
                            // before any adapter was set.
                            if (videoAdapter != null) {
                                videoAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText(ctx, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
