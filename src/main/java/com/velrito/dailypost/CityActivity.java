/*
 * Shows a list of news posts for one city and lets the user switch cities from a popup. onCreate
 * builds two parallel lists, city names and their category ids, matched by index. It then loads
 * the posts for the catID passed in the Intent. getData fetches the category URL with Ion, parses
 * the "cat_posts" array into commonModels and binds or refreshes CommonAdapter. checkNext decides
 * which of the two happens. Choosing a city in the popup replaces catID and the label, then calls
 * getData again. Tapping a post opens DetailNews and marks that row as seen.
 */
package com.velrito.dailypost;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.dailypost.Adapters.CommonNewsListAdapter;
import com.velrito.dailypost.Adapters.DropDownAdapter;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.models.CommonNewsListModel;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    String ID, catID, catName;
    ProgressDialog pDialog;
    ImageView back_arrow, cities_drop;
    TextView cities_text;
    ListView city_data_list;
    JSONObject jsonObject;
    JSONArray commonArray;
    CommonNewsListAdapter CommonAdapter;
    List<CommonNewsListModel> commonModels;
    /**
     * Becomes true the first time a response arrives while commonModels still holds posts; from
     * then on the existing adapter is refreshed instead of being replaced.
     */
    boolean checkNext = false;
    PopupWindow popupWindowList;
    /**
     * Screen size in pixels, captured once in onCreate and used only to size the city popup.
     */
    int scr_width, scr_height;
    ListView listViewList;
    /**
     * Parallel lists: the name at index i is shown in the popup and the id at index i is sent as
     * catID, so both lists must stay the same length and in the same order.
     */
    ArrayList<String> category_list = new ArrayList<>();
    ArrayList<String> category_id = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        cities_drop = (ImageView) findViewById(R.id.cities_list);
        cities_text = (TextView) findViewById(R.id.cities_text);
        city_data_list = (ListView) findViewById(R.id.citydata_list);
        back_arrow = (ImageView) findViewById(R.id.back_button);

        commonModels = new ArrayList<>();

        //Popup window code
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Fills displaymetrics with the current display's pixel size, so the size reflects the
        // orientation at creation time.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        scr_height = displaymetrics.heightPixels;
        scr_width = displaymetrics.widthPixels;

        //Common news list
        city_data_list.setOnItemClickListener(this);

        //CITY LIST
        category_list.add("Amritsar");
        category_list.add("Bathinda");
        category_list.add("Faridkot");
        category_list.add("Fatehgarh Sahib");
        category_list.add("Fazika");
        category_list.add("Firozpur");
        category_list.add("Gurdaspur");
        category_list.add("Hoshiarpur");
        category_list.add("Jalandhar");
        category_list.add("Kapurthala");
        category_list.add("Ludhiana");
        category_list.add("Mansa");
        category_list.add("Maga");
        category_list.add("Pathankot");
        category_list.add("Patiala");
        category_list.add("Rupnagar");
        category_list.add("S.A.S.Nagar");
        category_list.add("Sangrur");
        category_list.add("S.B.S.Nagar");
        category_list.add("S.M.Sahib");
        category_list.add("Tarn Taran");
        // Each id pairs by position with the name added at the same index above, so the first id
        // belongs to the first name, and so on for all 21 entries.
        category_id.add("1097");
        category_id.add("1754");
        category_id.add("1551");
        category_id.add("12810");
        category_id.add("5350");
        category_id.add("17239");
        category_id.add("3762");
        category_id.add("3767");
        category_id.add("792");
        category_id.add("727");
        category_id.add("133");
        category_id.add("8027");
        category_id.add("4489");
        category_id.add("206");
        category_id.add("4886");
        category_id.add("12244");
        category_id.add("17251");
        category_id.add("6606");
        category_id.add("17253");
        category_id.add("17248");
        category_id.add("16872");

        Intent intent = getIntent();
        // The starting category and its label come from the launching Intent; if "catID" is
        // absent, catID is null and the request URL ends in "null".
        catID = intent.getStringExtra("catID");
        cities_text.setText(intent.getStringExtra("cattext"));
        // Connectivity is checked only for this first load; reloads from the popup call getData
        // directly.
        if (Utils.isConnectingToInternet(CityActivity.this)) {
            getData();
        } else {
            Toast.makeText(this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
        }
        cities_drop.setOnClickListener(this);
        cities_text.setOnClickListener(this);
        back_arrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.cities_text:
            case R.id.cities_list:
                // Every tap inflates and shows a new popup; the previous reference in
                // popupWindowList is simply overwritten.
                popupWindowList = popupWindowList();
                break;
        }
    }

    /**
     * Inflates popup_layout into a focusable PopupWindow centred on screen and fills its ListView
     * with the city names. A row tap copies that city's id and name into catID and cities_text,
     * reloads the posts and closes the popup. Returns the window that is already showing.
     */
    public PopupWindow popupWindowList() {

        PopupWindow popup;

        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.popup);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
        popup = new PopupWindow(this);
        popup.setContentView(layout);

        //popup width x height
        popup.setWidth(scr_width - 200);
        popup.setHeight(scr_height - 350);
        // Focusable lets the popup's list take touches and lets the back key close it.
        popup.setFocusable(true);
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        // The background alpha is set only after showAtLocation, making the window's default
        // background fully transparent behind the layout.
        popup.getBackground().setAlpha(0);

        listViewList = (ListView) layout.findViewById(R.id.listview_popup);
        DropDownAdapter adapter = new DropDownAdapter(CityActivity.this, category_list, category_id);
        listViewList.setAdapter(adapter);
        listViewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both parallel lists, so the id and label always come from
                // the same entry.
                catID = category_id.get(position);
                cities_text.setText(category_list.get(position));
                getData();
                popup.dismiss();
            }
        });
        return popup;
    }

    /**
     * Shows a blocking progress dialog and requests Constants.CAT_URL + catID asynchronously. The
     * callback dismisses the dialog on every path and rebuilds commonModels from "cat_posts". A
     * network failure shows NetworkError; a parse failure shows ConnectionError.
     */
    public void getData() {

        // A new non-cancelable dialog is created on each call and stays up until the callback
        // dismisses it.
        pDialog = new ProgressDialog(CityActivity.this);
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
                                // The dialog is dismissed before parsing, so a later parse failure
                                // still finds it closed.
                                if (pDialog.isShowing())
                                    pDialog.dismiss();
                                if (result != null) {
                                    // Old posts are cleared so that a reload replaces the list
                                    // instead of appending to it. If the earlier load returned no
                                    // posts, checkNext stays false and a fresh adapter is bound
                                    // below.
                                    if (commonModels.size() > 0) {
                                        commonModels.clear();
                                        checkNext = true;
                                    }
                                    Log.d("RESULT", result);
                                    JSONObject res = new JSONObject(result);

                                    // getJSONArray and getString throw when a key is missing,
                                    // which sends the whole response to the catch block below.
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
                                        commonModels.add(commonNewsListModel);
                                    }
                                    // The first successful load creates and binds the adapter;
                                    // later loads reuse it, because commonModels is the same list
                                    // object the adapter was built with.
                                    if (!checkNext) {
                                        CommonAdapter = new CommonNewsListAdapter(CityActivity.this, commonModels);
                                        city_data_list.setAdapter(CommonAdapter);
                                    } else {
                                        CommonAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                e.printStackTrace();
                                if (pDialog.isShowing())
                                    pDialog.dismiss();
                                Toast.makeText(CityActivity.this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {

                            // Parsing may fail after commonModels was cleared or partly refilled,
                            // so the adapter is told to redraw. This keeps the ListView consistent
                            // with the list's current contents.
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            ex.printStackTrace();
                            if (CommonAdapter != null)
                                CommonAdapter.notifyDataSetChanged();
                            Toast.makeText(CityActivity.this, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //For News Detail Intent
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens DetailNews for the tapped post only when a connection is available, passing its id
        // as "post_ID".
        if (Utils.isConnectingToInternet(CityActivity.this)) {
            Intent intent = new Intent(CityActivity.this, DetailNews.class);
            intent.putExtra("post_ID", commonModels.get(position).getPost_ID());
            startActivity(intent);
            // The row is flagged seen after the detail screen starts, and notifyDataSetChanged
            // makes the list redraw with the new flag.
            commonModels.get(position).setSeen(true);
            CommonAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
        }
    }
}
