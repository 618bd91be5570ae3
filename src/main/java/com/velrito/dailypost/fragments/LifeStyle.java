/*
 * Lists the posts of one fixed category in lifestyle_list and opens DetailNews for a tapped row.
 * getData fetches the category endpoint with Ion and reads the "cat_posts" array with optString,
 * so missing fields do not throw. The first load that finds the list empty creates and attaches a
 * LatestAdapter. Later loads clear Latest_list, which the adapter shares, refill it and notify the
 * adapter.
 */
package com.velrito.dailypost.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.velrito.dailypost.Adapters.LatestAdapter;
import com.velrito.dailypost.DetailNews;
import com.velrito.dailypost.R;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.models.LatestModel;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeStyle extends Fragment {
    ListView lifestyle_list;
    List<LatestModel> Latest_list;
    LatestAdapter latestAdapter;
    ProgressDialog pDialog;
    Context ctx;

    /**
     * Set by getData when the list already held items. When true, getData notifies the existing
     * adapter instead of building a new one.
     */
    boolean checkNext = false;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_lifestyle, container,false);
        lifestyle_list=(ListView)v.findViewById(R.id.lifestyle_list);
        ctx=getActivity();

        Latest_list = new ArrayList<LatestModel>();
        // A missing connection only triggers a warning; the view is still built and returned.
        if (!Utils.isConnectingToInternet(ctx)) {
            Toast.makeText(ctx,Constants.NetworkError,Toast.LENGTH_SHORT).show();
        }

        lifestyle_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isConnectingToInternet(ctx)) {
                    Intent detailIntent = new Intent(ctx,DetailNews.class);
                    // The post id is passed under the key "post_ID", then the item is marked seen
                    // and the adapter is notified so the row redraws.
                    detailIntent.putExtra("post_ID",Latest_list.get(position).getPost_ID());
                    startActivity(detailIntent);
                    Latest_list.get(position).setSeen(true);
                    latestAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(ctx,Constants.NetworkError,Toast.LENGTH_SHORT).show();
                }
            }
        });
        return  v;
    }
    public void getData(){
        Ion.with(ctx).load("http://www.newsportal.example/webservices/posts/cat_posts?cat_id=63")
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                try {
                    if (e == null) {
                        if (result != null) {
                            // A non-empty list means an earlier load filled it. For example, the
                            // first call finds 0 items and builds the adapter; a second call finds
                            // 10, clears them, sets checkNext, refills and notifies.
                            if (Latest_list.size() > 0) {
                                Latest_list.clear();
                                checkNext = true;
                            }
                            JSONObject jsonObj = new JSONObject(result);
                            JSONArray jsonArray = jsonObj.getJSONArray("cat_posts");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject cat_obj = jsonArray.getJSONObject(i);
                                LatestModel latest_model = new LatestModel();
                                latest_model.setPost_ID(cat_obj.optString("post_ID"));
                                // The modification timestamp fills the date_time field the rows
                                // display.
                                latest_model.setDate_time(cat_obj.optString("post_modified_gmt"));
                                latest_model.setPost_title(cat_obj.optString("post_title"));
                                latest_model.setPost_image(cat_obj.optString("post_image"));
                                Latest_list.add(latest_model);

                            }//for ends here
                            // If an earlier load returned no items, checkNext is still false, so a
                            // new adapter is created and attached again.
                            if (!checkNext) {
                                latestAdapter = new LatestAdapter(ctx, Latest_list);
                                lifestyle_list.setAdapter(latestAdapter);
                            } else {
                                latestAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        e.printStackTrace();
                        Toast.makeText(ctx, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                    if (latestAdapter != null) {
                        latestAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(ctx, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


}
