/*
 * Shows one news category as a tappable list of posts fetched over HTTP. onCreateView inflates the
 * list, keeps the activity as context, creates the empty post list and wires item clicks, so it
 * has to run before getData, which reads those fields. getData downloads JSON asynchronously with
 * Ion, refills the shared post list and then binds or refreshes the adapter. A tap opens
 * DetailNews with that post's ID and marks the row as seen.
 */
package com.velrito.dailypost.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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

public class Religion extends Fragment {

    /**
     * Set from getActivity() in onCreateView and then used for toasts, intents and the Ion
     * request, so getData depends on the view having been created first.
     */
    Context ctx;
    ListView latest_list;

    /**
     * Backing list that is also passed to LatestAdapter, so clearing and refilling it in getData
     * changes the rows once the adapter is notified.
     */
    List<LatestModel> Latest_list;
    LatestAdapter latestAdapter;
    ProgressDialog pDialog;
    /**
     * Chooses between building a new adapter (false) and only notifying the existing one (true);
     * nothing in this file sets it, so each successful load here builds a fresh adapter.
     */
    boolean checkNext = false;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.latest_fragment,null);


        latest_list = view.findViewById(R.id.latest_list);

        ctx = getActivity();

        Latest_list =new ArrayList<>();
        // Only warns; no posts are loaded here, and the list stays empty until getData is called.
        if (!Utils.isConnectingToInternet(ctx)) {
            Toast.makeText(ctx, Constants.NetworkError,Toast.LENGTH_SHORT).show();
        }


        latest_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When offline the tap only shows a toast, and the post is not marked as seen.
                if (Utils.isConnectingToInternet(ctx)) {
                    Intent intent=new Intent(ctx,DetailNews.class);
                    // The row position indexes Latest_list directly, which holds because the
                    // adapter is built from this same list.
                    intent.putExtra("post_ID",Latest_list.get(position).getPost_ID());
                    startActivity(intent);

                    // latestAdapter is non-null here because rows only exist after a load has
                    // created it; the notify redraws the row in its seen state.
                    Latest_list.get(position).setSeen(true);
                    latestAdapter.notifyDataSetChanged();
                }
                else{
                    Toast.makeText(ctx, Constants.NetworkError,Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;

    }


    /**
     * Starts a request and returns at once; the callback runs later with either an exception or
     * the response body, and a null body with no exception changes nothing.
     */
    public void getData() {
        Ion.with(ctx)
                .load("http://www.news.example/webservices/posts/cat_posts?cat_id=16280")
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try{
                            if (e == null) {
                                if (result != null) {
                                    Log.d("RELIGION_RESULT",result);
                                    // Clearing first makes each load replace the old posts rather
                                    // than add to them. If parsing throws after this, the list
                                    // stays cleared or partly filled, and the catch below tells the
                                    // adapter and shows the error.
                                    if (Latest_list.size() > 0) {
                                        Latest_list.clear();
                                    }

                                    // The response must be an object holding a "cat_posts" array;
                                    // if either is missing a JSONException is thrown and handled
                                    // by the catch below.
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray jsonArray = jsonObject.getJSONArray("cat_posts");

                                    for (int i = 0; i < jsonArray.length(); i++) {


                                        JSONObject cat_obj = jsonArray.getJSONObject(i);

                                        LatestModel latestModel = new LatestModel();

                                        // optString gives an empty string for a missing key, so a
                                        // post lacking, say, post_image is still added rather than
                                        // failing the whole load.
                                        latestModel.setPost_ID(cat_obj.optString("post_ID"));
                                        latestModel.setDate_time(cat_obj.optString("post_modified_gmt"));
                                        latestModel.setPost_title(cat_obj.optString("post_title"));
                                        latestModel.setPost_image(cat_obj.optString("post_image"));
                                        Latest_list.add(latestModel);
                                    }

                                    if(!checkNext) {
                                        latestAdapter = new LatestAdapter(ctx, Latest_list);
                                        latest_list.setAdapter(latestAdapter);
                                    }
                                    else{
                                        latestAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // A non-null exception means the request itself failed; the list
                                // and adapter are left as they were.
                                e.printStackTrace();
                                Toast.makeText( ctx, Constants.ConnectionError,Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                            // The adapter can still be null when the first load fails during
                            // parsing, since it is only created after the loop finishes.
                            if (latestAdapter != null) {
                                latestAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText( ctx, Constants.ConnectionError,Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }}
