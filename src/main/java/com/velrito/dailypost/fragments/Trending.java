/*
 * Shows one list of category posts fetched as JSON with Ion, and opens DetailNews when a row is
 * tapped. onCreateView inflates the list, creates the empty backing list and registers the click
 * handler; it only warns when offline and loads nothing itself. getData requests the category
 * endpoint and refills Trending_list from "cat_posts". It binds a new adapter on a first fill or
 * notifies the existing one later, as decided by checkNext. getData uses ctx and the views set in
 * onCreateView, so it must run after it.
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

import com.velrito.dailypost.Adapters.TrendingAdapter;
import com.velrito.dailypost.DetailNews;
import com.velrito.dailypost.R;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.models.TrendingModel;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trending extends Fragment
{
    /**
     * The hosting activity, captured in onCreateView and used for network checks, toasts, intents
     * and the request.
     */
    Context ctx;
    ListView trending_list;
    List<TrendingModel> Trending_list;
    TrendingAdapter trendingAdapter;
    // true once data was reloaded: the existing adapter is notified instead of recreated
    boolean checkNext = false;
    ProgressDialog pDialog;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.trending_fragment, null);
        trending_list = view.findViewById(R.id.trend_list);
        ctx = getActivity();
        Trending_list = new ArrayList<>();
        // Being offline at creation only shows a toast; nothing is fetched here.
        if (!Utils.isConnectingToInternet(ctx))
        {
            Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
        }
        // Position i indexes Trending_list, the list the adapter was built on. The row is marked
        // seen after DetailNews starts, and the notify redraws it. Offline, only a toast appears.
        trending_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (Utils.isConnectingToInternet(ctx))
                {
                    Intent intent = new Intent(ctx, DetailNews.class);
                    intent.putExtra("post_ID", Trending_list.get(i).getPost_ID());
                    startActivity(intent);
                    Trending_list.get(i).setSeen(true);
                    trendingAdapter.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    public void getData()
    {
        // Loads the response as a string; the callback does all parsing and list updates.
        Ion.with(ctx).load("http://www.newsfeed.example/webservices/posts/cat_posts?cat_id=62").asString().setCallback(new FutureCallback<String>()
        {
            @Override
            public void onCompleted(Exception e, String result)
            {
                try
                {
                    if (e == null)
                    {
                        // Returning here leaves the list and adapter untouched.
                        if (result == null)
                        {
                            return;
                        }
                        // checkNext is set only when the list held rows. Example: a first call
                        // finds the list empty, leaves checkNext false and binds a new adapter; a
                        // second call with 5 rows present clears them, sets checkNext true and
                        // notifies. If a call returned zero posts, the next call again finds the
                        // list empty and binds a fresh adapter.
                        if (Trending_list.size() > 0)
                        {
                            Trending_list.clear();
                            checkNext = true;
                        }
                        Log.d("Result", result);
                        JSONObject object = new JSONObject(result);
                        // A missing "cat_posts" array throws here, after the list may already have
                        // been cleared, and is caught below.
                        JSONArray cat_posts = object.getJSONArray("cat_posts");
                        // optString gives an empty string for a missing field, so such a post is
                        // still added.
                        for (int i = 0; i < cat_posts.length(); i++)
                        {
                            JSONObject cat_obj = cat_posts.getJSONObject(i);
                            TrendingModel trendingModel = new TrendingModel();
                            trendingModel.setPost_ID(cat_obj.optString("post_ID"));
                            trendingModel.setDate_time(cat_obj.optString("post_modified_gmt"));
                            trendingModel.setPost_title(cat_obj.optString("post_title"));
                            trendingModel.setPost_image(cat_obj.optString("post_image"));
                            Trending_list.add(trendingModel);
                        }
                        if (!checkNext)
                        {
                            trendingAdapter = new TrendingAdapter(ctx, Trending_list);
                            trending_list.setAdapter(trendingAdapter);
                        }
                        else
                        {
                            trendingAdapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        // Request failure: the list was not cleared, so the earlier rows remain.
                        e.printStackTrace();
                        Toast.makeText(ctx, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    // The list may be cleared or partly refilled: the adapter is told, and the
                    // error is shown.
                    if (trendingAdapter != null)
                    {
                        trendingAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(ctx, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
