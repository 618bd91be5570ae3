/*
 * Loads the posts of one category, given by the "catID" extra, and shows them in a list. getData
 * runs once from onCreate: it fetches Constants.CAT_URL + catID, builds a CommonNewsListModel for
 * each "cat_posts" entry and binds a new CommonNewsListAdapter. Tapping a row opens DetailNews
 * with that post's id and marks the row seen. The back button finishes the activity.
 */
package com.velrito.dailypost;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.dailypost.Adapters.CommonNewsListAdapter;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.models.CommonNewsListModel;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonNewsList extends AppCompatActivity implements View.OnClickListener {
    String ID, catID;
    Context ctx;
    ProgressDialog pDialog;
    ImageView back, Pic;
    ListView common_news_list;
    JSONObject jsonObject;
    JSONArray commonArray;
    CommonNewsListAdapter CommonAdapter;
    List<CommonNewsListModel> commonModels;
    boolean checkNext = false;
    TextView Title, Time;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_news_list);
        common_news_list = (ListView) findViewById(R.id.common_news_list);
        back = (ImageView) findViewById(R.id.back_button);
        // The list starts empty, so no row can be tapped before the first response binds the
        // adapter.
        commonModels = new ArrayList<>();

        Title = (TextView) findViewById(R.id.heading);
        Time = (TextView) findViewById(R.id.time);
        Pic = (ImageView) findViewById(R.id.pic);
        Intent intent = getIntent();
        catID = intent.getStringExtra("catID");
        // With no connection, only a toast is shown and no request is sent.
        if (Utils.isConnectingToInternet(CommonNewsList.this)) {
            getData();
        } else {
            Toast.makeText(this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
        }

        // A row can exist only after getData has set CommonAdapter, so the adapter is never null
        // when this handler runs.
        common_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isConnectingToInternet(CommonNewsList.this)) {
                    Intent intent = new Intent(CommonNewsList.this, DetailNews.class);
                    intent.putExtra("post_ID", commonModels.get(position).getPost_ID());
                    startActivity(intent);
                    // The seen flag is set on the shared model, and notifyDataSetChanged redraws
                    // the row with it.
                    commonModels.get(position).setSeen(true);
                    CommonAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(CommonNewsList.this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //For the Back Button
        back.setOnClickListener(this);
    }

    /**
     * Shows a blocking progress dialog, requests the category's posts and closes the dialog on
     * every outcome. A network error shows NetworkError; a parse error is only printed.
     */
    public void getData() {

        pDialog = new ProgressDialog(CommonNewsList.this);
        pDialog.setMessage("Please wait..");
        pDialog.setCancelable(false);
        pDialog.show();

        Log.d("URL_HIT", Constants.CAT_URL + catID);
        Ion.with(this)
                .load(Constants.CAT_URL + catID)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try {
                            if (e == null) {
                                // The dialog is dismissed before parsing, so a malformed response
                                // cannot leave it on screen.
                                if (pDialog.isShowing())
                                    pDialog.dismiss();
                                if (result != null) {
                                    Log.d("RESULT", result);
                                    JSONObject res = new JSONObject(result);
                                    // A missing "cat_posts" array or a missing post field throws
                                    // and lands in the catch, leaving the list unbound.
                                    commonArray = res.getJSONArray("cat_posts");
                                    for (int i = 0; i < commonArray.length(); i++) {
                                        CommonNewsListModel commonNewsListModel = new CommonNewsListModel();

                                        //For ID, title, image & date
                                        commonNewsListModel.setPost_ID(commonArray.getJSONObject(i).getString("post_ID"));
                                        commonNewsListModel.setPost_title(commonArray.getJSONObject(i).getString("post_title"));
                                        commonNewsListModel.setPost_image(commonArray.getJSONObject(i).getString("post_image"));
                                        commonNewsListModel.setDate_time(commonArray.getJSONObject(i).getString("post_modified_gmt"));
                                        if (!commonNewsListModel.isSeen()) {
                                            commonNewsListModel.setSeen(false);
                                        } else {
                                            commonNewsListModel.setSeen(true);
                                        }
                                        // Posts are appended without clearing, which is correct
                                        // only because getData is called once per activity.
                                        commonModels.add(commonNewsListModel);
                                    }

                                    // A new adapter is created on every successful response rather
                                    // than refreshing an old one.
                                    CommonAdapter = new CommonNewsListAdapter(CommonNewsList.this, commonModels);
                                    common_news_list.setAdapter(CommonAdapter);
                                }
                            } else {
                                e.printStackTrace();
                                if (pDialog.isShowing())
                                    pDialog.dismiss();
                                Toast.makeText(CommonNewsList.this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {

                            // Only the dialog is closed here, so a bad response leaves the screen
                            // empty with no message.
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
        }
    }
}
