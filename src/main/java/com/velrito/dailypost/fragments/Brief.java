/*
 * Shows a pull-to-refresh list of posts from BRIEF_URL and opens DetailNews for a tapped row. When
 * the view is created, the spinner is shown and connectivity is checked. Pulling down calls
 * getBriefData, which parses the "cat_posts" array into briefModels, the same list object the
 * adapter holds. The first successful load builds and attaches a BriefAdapter. Later loads clear
 * and refill that list in place and call notifyDataSetChanged, and checkNext records which of
 * these two cases applies.
 */
package com.velrito.dailypost.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.velrito.dailypost.Adapters.BriefAdapter;
import com.velrito.dailypost.DetailNews;
import com.velrito.dailypost.R;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.models.BriefModel;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Brief extends Fragment {
    ListView briefList;
    ProgressDialog pDialog;
    BriefAdapter briefAdapter;
    List<BriefModel> briefModels;
    JSONArray briefArray;
    JSONObject jsonObject;
    Context ctx;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * When true, getBriefData refills the existing list and notifies the adapter instead of
     * creating a new one.
     */
    boolean checkNext = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.brief_fragment,container,false);

        briefList = (ListView)v.findViewById(R.id.brief_list);
        briefModels = new ArrayList<BriefModel>();
        ctx=getActivity();

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.brief_swipe);

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.Orange_color);
        swipeRefreshLayout.setColorSchemeColors(Color.WHITE);
        // Posting defers this code until the layout is attached, so setRefreshing takes effect.
        // With no connectivity, the spinner is stopped and a Toast explains why.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // enable refreshing state
                swipeRefreshLayout.setRefreshing(true);

                if (!Utils.isConnectingToInternet(ctx)) {

                    Toast.makeText(getActivity(), Constants.NetworkError,
                            Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isConnectingToInternet(ctx)) {
                    // Once an adapter exists, a refresh must reuse it. For example, on the second
                    // pull briefAdapter is non-null, so checkNext becomes true.
                    checkNext = briefAdapter != null;
                    getBriefData();
                } else {
                    Toast.makeText(getActivity(), Constants.NetworkError,
                            Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        briefList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isConnectingToInternet(ctx)) {
                    Intent intent = new Intent(ctx, DetailNews.class);
                    // The post id travels to DetailNews under the key "post_ID". The model is then
                    // marked seen, and notifyDataSetChanged redraws its row.
                    intent.putExtra("post_ID", briefModels.get(position).getPost_ID());
                    startActivity(intent);
                    briefModels.get(position).setSeen(true);
                    briefAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), Constants.NetworkError,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        return v;
    }

    public void getBriefData(){
        Ion.with(ctx).load(Constants.BRIEF_URL)
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                try {
                    if (e == null) {
                        if (result != null) {
                            Log.d("RESULT", result);
                            // There are two clearing paths: a refresh with an existing adapter
                            // clears the list, and any items still present are also cleared and
                            // checkNext is set, so new results replace the old ones rather than
                            // being appended.
                            if (checkNext) {
                                briefModels.clear();
                            }
                            if (briefModels.size() > 0) {
                                briefModels.clear();
                                checkNext = true;
                            }
                            jsonObject = new JSONObject(result);
                            // getJSONArray and getString throw if a key is missing. The catch
                            // below then notifies the adapter, so items parsed before the failure
                            // stay in briefModels and are displayed.
                            briefArray = jsonObject.getJSONArray("cat_posts");

                            for (int i = 0; i < briefArray.length(); i++) {
                                BriefModel briefModel = new BriefModel();
                                briefModel.setPost_ID(briefArray.getJSONObject(i).getString("post_ID"));
                                briefModel.setPost_title(briefArray.getJSONObject(i).getString("post_title"));
                                briefModel.setPost_image(briefArray.getJSONObject(i).getString("post_image"));
                                briefModel.setPost_content(briefArray.getJSONObject(i).getString("post_content"));
                                briefModel.setComment_count(briefArray.getJSONObject(i).getString("comment_count"));
                                briefModel.setPost_type(briefArray.getJSONObject(i).getString("post_type"));
                                briefModel.setPost_status(briefArray.getJSONObject(i).getString("post_status"));
                                briefModel.setPost_modified_gmt(briefArray.getJSONObject(i).getString("post_modified_gmt"));
                                // The seen flag is written back with the value isSeen already
                                // reports for the new model.
                                if (!briefModel.isSeen()) {
                                    briefModel.setSeen(false);
                                } else {
                                    briefModel.setSeen(true);
                                }
                                briefModels.add(briefModel);
                            }//end of for loop

                            if (!checkNext) {
                                briefAdapter = new BriefAdapter(getActivity(), briefModels);
                                briefList.setAdapter(briefAdapter);
                                // The height adjustment runs only when the adapter is first
                                // attached; later refreshes only notify.
                                Utils.setListViewHeightBasedOnChildren(briefList);
                            } else {
                                briefAdapter.notifyDataSetChanged();
                            }
                            // The spinner stops only after the list has been rebuilt, so the user
                            // sees the refresh finish together with the new data.
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    } else {
                        e.printStackTrace();
                        Toast.makeText(ctx, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The adapter is null if the first load fails, so it is checked before
                    // notifying.
                    if (briefAdapter != null) {
                        briefAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(ctx, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

}
