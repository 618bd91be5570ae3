/*
 * Builds a news screen of six ListViews, all filled from one JSON response that Ion fetches from
 * Constants.TOPNEWS_URL. onCreateView binds the views, creates the six backing lists and starts
 * the first load through hitServer, and pull-to-refresh calls hitServer again. hitServer clears
 * every list and refills them section by section from the "all_news" object. It then either binds
 * new adapters or notifies the existing ones, depending on token, which the refresh listener sets.
 * Row clicks open DetailNews with the row's post_ID and mark the row seen, and hitServer relies on
 * fields that only onCreateView assigns.
 */
package com.velrito.dailypost.fragments;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velrito.dailypost.Adapters.TopNewsAdapter;
import com.velrito.dailypost.DetailNews;
import com.velrito.dailypost.R;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.models.TopNewsModel;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows six ListViews filled from a single TOPNEWS_URL response. Each section is a list, an
 * adapter and a ListView: post/Topnews_list/topnews_Adapter, sport/Sports_list/sports_adapter,
 * business/business_list/business_adapter, health/health_list/health_adapter,
 * entertainment/entertainment_list/entertainment_adapter and
 * technology/technology_list/science_adapter.
 */
public class TopNews extends Fragment
{
    /**
     * Bound in onCreateView; each one shows one of the lists below through its adapter.
     */
    ListView post, sport, business, health, entertainment, technology;
    /**
     * Backing lists, created empty in onCreateView and refilled on every parsed response. The
     * click handlers index them with the clicked position, so each list must hold the same rows
     * its adapter shows.
     */
    List<TopNewsModel> Topnews_list, Sports_list, business_list, health_list, entertainment_list, technology_list;
    RelativeLayout sports_head, business_head, health_head, entertainment_head, sciencetechnology_head, top_lay;
    /**
     * The hosting activity, captured in onCreateView and used for network checks, toasts, intents
     * and the Ion request.
     */
    Context ctx;
    /**
     * One adapter per section, each built on the matching list field; it is null until a response
     * reaches that section, and after that hitServer either replaces it or notifies it.
     */
    TopNewsAdapter topnews_Adapter, sports_adapter, business_adapter, health_adapter, science_adapter, entertainment_adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    // 1 once a pull-to-refresh happened after all six adapters exist: they are notified instead of
    // recreated
    int token = 0;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ctx = getActivity();
        // Keeps the soft keyboard hidden whenever this screen's window gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View v = inflater.inflate(R.layout.topnews_fragment, null);
        post = v.findViewById(R.id.post_list);
        sport = v.findViewById(R.id.sports_list);
        business = v.findViewById(R.id.business_list);
        health = v.findViewById(R.id.health_list);
        entertainment = v.findViewById(R.id.entertainment_list);
        technology = v.findViewById(R.id.sciencetechnology_list);
        sports_head = v.findViewById(R.id.sports_head);
        business_head = v.findViewById(R.id.business_head);
        health_head = v.findViewById(R.id.health_head);
        entertainment_head = v.findViewById(R.id.entertainment_head);
        sciencetechnology_head = v.findViewById(R.id.sciencetechnology_head);
        top_lay = v.findViewById(R.id.top_lay);
        // The lists exist before any load starts, so the callback and the click handlers can clear
        // and index them without null checks.
        Topnews_list = new ArrayList<>();
        Sports_list = new ArrayList<>();
        business_list = new ArrayList<>();
        health_list = new ArrayList<>();
        entertainment_list = new ArrayList<>();
        technology_list = new ArrayList<>();
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.Orange_color);
        swipeRefreshLayout.setColorSchemeColors(Color.WHITE);
        // Posting defers the first load until the view's queue runs this on the UI thread. It
        // shows the spinner, then either loads or, when offline, toasts and stops the spinner
        // again.
        swipeRefreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                swipeRefreshLayout.setRefreshing(true);
                if(Utils.isConnectingToInternet(ctx))
                {
                    hitServer();
                }
                else
                {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // An online pull reloads all six sections. Offline, the spinner stops at once and the rows
        // already shown stay.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                if(Utils.isConnectingToInternet(ctx))
                {
                    // science_adapter is bound last, so while it is missing (the first load failed)
                    // this load creates the adapters. Once it exists, every response after a pull
                    // reuses the existing adapters.
                    token = science_adapter == null ? 0 : 1;
                    hitServer();
                }
                else
                {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);

                }
            }
        });
        // Position i indexes Topnews_list directly, which matches the rows because topnews_Adapter
        // was built on that list. The row is marked seen after the detail screen starts, and the
        // notify lets the adapter redraw it. Offline, nothing opens and only a toast appears.
        post.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (Utils.isConnectingToInternet(ctx))
                {
                    Intent intent = new Intent(ctx, DetailNews.class);
                    intent.putExtra("post_ID", Topnews_list.get(i).getPost_ID());
                    startActivity(intent);
                    Topnews_list.get(i).setSeen(true);
                    topnews_Adapter.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow as the top list, using Sports_list and sports_adapter.
        sport.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (Utils.isConnectingToInternet(ctx))
                {
                    Intent intent = new Intent(ctx, DetailNews.class);
                    intent.putExtra("post_ID", Sports_list.get(i).getPost_ID());
                    startActivity(intent);
                    Sports_list.get(i).setSeen(true);
                    sports_adapter.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow, using business_list and business_adapter.
        business.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (Utils.isConnectingToInternet(ctx))
                {
                    Intent intent = new Intent(ctx, DetailNews.class);
                    intent.putExtra("post_ID", business_list.get(i).getPost_ID());
                    startActivity(intent);
                    business_list.get(i).setSeen(true);
                    business_adapter.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow, using health_list and health_adapter.
        health.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (Utils.isConnectingToInternet(ctx))
                {
                    Intent intent = new Intent(ctx, DetailNews.class);
                    intent.putExtra("post_ID", health_list.get(i).getPost_ID());
                    startActivity(intent);
                    health_list.get(i).setSeen(true);
                    health_adapter.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow, using entertainment_list and entertainment_adapter.
        entertainment.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (Utils.isConnectingToInternet(ctx))
                {
                    Intent intent = new Intent(ctx, DetailNews.class);
                    intent.putExtra("post_ID", entertainment_list.get(i).getPost_ID());
                    startActivity(intent);
                    entertainment_list.get(i).setSeen(true);
                    entertainment_adapter.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow, using technology_list, whose adapter is science_adapter.
        technology.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (Utils.isConnectingToInternet(ctx))
                {
                    Intent intent = new Intent(ctx, DetailNews.class);
                    intent.putExtra("post_ID", technology_list.get(i).getPost_ID());
                    startActivity(intent);
                    technology_list.get(i).setSeen(true);
                    science_adapter.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(ctx, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return v;
    }

    /**
     * Each resume scrolls the top list back to its first row and gives it focus; post already
     * exists here because onCreateView runs before onResume.
     */
    @Override
    public void onResume()
    {
        post.setSelection(0);
        post.requestFocus();
        super.onResume();
    }

    /**
     * Fires an asynchronous GET that returns the whole response as a string; all parsing and view
     * updates happen in the callback. Callers turn the spinner on first, and the callback turns it
     * off after a full parse, a request error or a parse error.
     */
    public void hitServer()
    {
        Log.d("TOP_NEWS_HIT", "LALALALA");
        Ion.with(ctx).load(Constants.TOPNEWS_URL).asString().setCallback(new FutureCallback<String>()
        {
            @Override
            public void onCompleted(Exception e, String result)
            {
                try
                {
                    // A non-null e means the request itself failed, which is handled in the else
                    // branch below.
                    if (e == null)
                    {
                        // Returning here happens before anything is cleared, so every section
                        // keeps its current rows.
                        if (result == null)
                        {
                            return;
                        }
                        System.out.println(result);
                        // All six lists are cleared together before the new response is parsed.
                        Topnews_list.clear();
                        business_list.clear();
                        entertainment_list.clear();
                        technology_list.clear();
                        health_list.clear();
                        Sports_list.clear();
                        // A missing object or array makes getJSONObject/getJSONArray throw, which
                        // lands in the catch below. Sections parsed before the failure keep their
                        // new rows, and the ones after it stay cleared; the catch notifies them.
                        JSONObject object = new JSONObject(result);
                        JSONObject all_news = object.getJSONObject("all_news");
                        JSONArray top_news = all_news.getJSONArray("top_news");
                        // optString yields an empty string for a missing field, so a row with
                        // absent fields is still added. getJSONObject(i) throws if an element is
                        // not an object, which ends the parse in the catch.
                        for (int i = 0; i < top_news.length(); i++)
                        {
                            JSONObject jsonObject1 = top_news.getJSONObject(i);
                            TopNewsModel model = new TopNewsModel();
                            model.setPost_ID(jsonObject1.optString("post_ID"));
                            model.setPost_title(jsonObject1.optString("post_title"));
                            model.setPost_image(jsonObject1.optString("post_image"));
                            model.setDate_time(jsonObject1.optString("post_modified_gmt"));
                            Topnews_list.add(model);
                        }
                        // With token 0 a new adapter is bound, and with token 1 the existing one
                        // is notified. Example: the first load throws at "sports", so only
                        // topnews_Adapter exists and science_adapter is still null. The next pull
                        // then sets token 0, and all six adapters are rebuilt.
                        if (token != 1)
                        {
                            topnews_Adapter = new TopNewsAdapter(ctx, Topnews_list);
                            post.setAdapter(topnews_Adapter);
                            Utils.setListViewHeightBasedOnChildren(post);
                        }
                        else
                        {
                            topnews_Adapter.notifyDataSetChanged();
                            Utils.setListViewHeightBasedOnChildren(post);
                        }
                        // Sports section: the same parse and bind steps, filling Sports_list.
                        JSONArray sports = all_news.getJSONArray("sports");
                        for (int i = 0; i < sports.length(); i++)
                        {
                            JSONObject sports_ob = sports.getJSONObject(i);
                            TopNewsModel model = new TopNewsModel();
                            model.setPost_ID(sports_ob.optString("post_ID"));
                            model.setPost_title(sports_ob.optString("post_title"));
                            model.setPost_image(sports_ob.optString("post_image"));
                            model.setDate_time(sports_ob.optString("post_modified_gmt"));
                            Sports_list.add(model);
                        }
                        if (token != 1)
                        {
                            sports_adapter = new TopNewsAdapter(ctx, Sports_list);
                            sport.setAdapter(sports_adapter);
                            Utils.setListViewHeightBasedOnChildren(sport);
                        }
                        else
                        {
                            sports_adapter.notifyDataSetChanged();
                            Utils.setListViewHeightBasedOnChildren(sport);
                        }
                        // Business section: the same steps, filling business_list.
                        JSONArray business_ob = all_news.getJSONArray("business");
                        for (int i = 0; i < business_ob.length(); i++)
                        {
                            JSONObject jsonObject1 = business_ob.getJSONObject(i);
                            TopNewsModel model = new TopNewsModel();
                            model.setPost_ID(jsonObject1.optString("post_ID"));
                            model.setPost_title(jsonObject1.optString("post_title"));
                            model.setPost_image(jsonObject1.optString("post_image"));
                            model.setDate_time(jsonObject1.optString("post_modified_gmt"));
                            business_list.add(model);
                        }
                        if (token != 1)
                        {
                            business_adapter = new TopNewsAdapter(ctx, business_list);
                            business.setAdapter(business_adapter);
                            Utils.setListViewHeightBasedOnChildren(business);
                        }
                        else
                        {
                            business_adapter.notifyDataSetChanged();
                            Utils.setListViewHeightBasedOnChildren(business);
                        }
                        // The "district" array fills health_list and the health ListView.
                        JSONArray health_ob = all_news.getJSONArray("district");
                        for (int i = 0; i < health_ob.length(); i++)
                        {
                            JSONObject jsonObject1 = health_ob.getJSONObject(i);
                            TopNewsModel model = new TopNewsModel();
                            model.setPost_ID(jsonObject1.optString("post_ID"));
                            model.setPost_title(jsonObject1.optString("post_title"));
                            model.setPost_image(jsonObject1.optString("post_image"));
                            model.setDate_time(jsonObject1.optString("post_modified_gmt"));
                            health_list.add(model);
                        }
                        if (token != 1)
                        {
                            health_adapter = new TopNewsAdapter(ctx, health_list);
                            health.setAdapter(health_adapter);
                            Utils.setListViewHeightBasedOnChildren(health);
                        }
                        else
                        {
                            health_adapter.notifyDataSetChanged();
                            Utils.setListViewHeightBasedOnChildren(health);
                        }
                        // Entertainment section: the same steps, filling entertainment_list.
                        JSONArray entertainment_ob = all_news.getJSONArray("entertainment");
                        for (int i = 0; i < entertainment_ob.length(); i++)
                        {
                            JSONObject jsonObject1 = entertainment_ob.getJSONObject(i);
                            TopNewsModel model = new TopNewsModel();
                            model.setPost_ID(jsonObject1.optString("post_ID"));
                            model.setPost_title(jsonObject1.optString("post_title"));
                            model.setPost_image(jsonObject1.optString("post_image"));
                            model.setDate_time(jsonObject1.optString("post_modified_gmt"));
                            entertainment_list.add(model);
                        }
                        if (token != 1)
                        {
                            entertainment_adapter = new TopNewsAdapter(ctx, entertainment_list);
                            entertainment.setAdapter(entertainment_adapter);
                            Utils.setListViewHeightBasedOnChildren(entertainment);
                        }
                        else
                        {
                            entertainment_adapter.notifyDataSetChanged();
                            Utils.setListViewHeightBasedOnChildren(entertainment);
                        }
                        // The "nation" array fills technology_list, which is shown through
                        // science_adapter; it is the last section parsed.
                        JSONArray technology_ob = all_news.getJSONArray("nation");
                        for (int i = 0; i < technology_ob.length(); i++)
                        {
                            JSONObject jsonObject1 = technology_ob.getJSONObject(i);
                            TopNewsModel model = new TopNewsModel();
                            model.setPost_ID(jsonObject1.optString("post_ID"));
                            model.setPost_title(jsonObject1.optString("post_title"));
                            model.setPost_image(jsonObject1.optString("post_image"));
                            model.setDate_time(jsonObject1.optString("post_modified_gmt"));
                            technology_list.add(model);
                        }
                        if (token != 1)
                        {
                            science_adapter = new TopNewsAdapter(ctx, technology_list);
                            technology.setAdapter(science_adapter);
                            Utils.setListViewHeightBasedOnChildren(technology);
                        }
                        else
                        {
                            science_adapter.notifyDataSetChanged();
                            Utils.setListViewHeightBasedOnChildren(technology);
                        }
                        // Reached only after all six sections parsed. Only an INVISIBLE container
                        // is switched to VISIBLE; one that is GONE or already visible is left as
                        // it is.
                        if (top_lay.getVisibility() == View.INVISIBLE)
                        {
                            top_lay.setVisibility(View.VISIBLE);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    else
                    {
                        // Request failure: no list was cleared, so the previous rows stay, and the
                        // exception text is shown in a toast.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }
                catch (Exception ex)
                {
                    // A parse failure may have cleared lists: their adapters are notified, the
                    // error is shown and the spinner is stopped.
                    ex.printStackTrace();
                    // A null entry is an adapter that was never created because the parse never
                    // reached its section, so it is skipped.
                    for (TopNewsAdapter adapter : new TopNewsAdapter[]{topnews_Adapter, sports_adapter, business_adapter, health_adapter, entertainment_adapter, science_adapter})
                    {
                        if (adapter != null)
                        {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(ctx, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);

                }
            }
        });
    }
}
