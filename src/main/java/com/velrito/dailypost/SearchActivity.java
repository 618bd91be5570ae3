/*
 * Lets the user type a keyword, sends it to a search web service and lists the returned posts;
 * tapping a result opens DetailNews with that post's ID. The search text view acts as the submit
 * button: its click escapes the query, checks connectivity and calls getSearchResult.
 * getSearchResult runs the request through Ion and fills search_data_list in the callback. That
 * list is shared by the adapter and the result-click handler, so a row's position indexes straight
 * into it. The token flag records whether the adapter exists yet: the first successful response
 * creates it, and later ones clear and refill the same list and notify it.
 */
package com.velrito.dailypost;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.dailypost.Adapters.SearchAdapter;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.models.SearchModel;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

        ListView search_list;
        TextView search_txt;
        EditText search;
        SearchAdapter searchAdapter;
        /**
         * False until the first parsed response has created searchAdapter. Nothing here resets it,
         * so later searches reuse that adapter.
         */
        boolean token=false;
        /**
         * The application context is used for the connectivity checks, the adapter and the result
         * intent.
         */
        Context ctx;
        /**
         * Created once here and changed only in place by the search callback. Because the list
         * object stays the same, notifyDataSetChanged can refresh the adapter built on it.
         */
        List<SearchModel> search_data_list;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_search);

           ctx=getApplicationContext();
            search_data_list =new ArrayList<>() ;
            search_list= (ListView) findViewById(R.id.search_list);
            search_txt= (TextView) findViewById(R.id.search_txt);
             search= (EditText) findViewById(R.id.search);
            search_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed first so leading and trailing spaces never become %20. A typed '%' is
                    // escaped before it. Only plain spaces are replaced, not tabs or newlines.
                    String search_data=search.getText().toString().trim().replace("%","%25");
                    // Example: "new  york" with two spaces becomes "new%20%20york", and "50%"
                    // becomes "50%25" from the earlier replace.
                    if(search_data.contains(" "))
                    {
                        search_data=search_data.replace(" ","%20");
                    }
                    // Without a connection nothing is sent, and the button stays clickable.
                    if (Utils.isConnectingToInternet(ctx))
                    {
                        getSearchResult(search_data);
                        // The button is disabled once the request is under way and is re-enabled
                        // in the callback, so a second tap cannot start an overlapping search.
                        search_txt.setClickable(false);
                    } else
                    {
                        Toast.makeText(SearchActivity.this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Utils.isConnectingToInternet(ctx))
                    {
                        // The position indexes search_data_list directly, the same list the
                        // adapter displays.
                        Intent intent=new Intent(ctx,DetailNews.class);
                        intent.putExtra("post_ID",search_data_list.get(position).getPost_id());
                        startActivity(intent);

                    }else
                    {
                        Toast.makeText(SearchActivity.this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    /**Get Search Result ON SEARCH Method**/

    public void getSearchResult(String search_query)
    {
        Log.d("STRING",search_query);

        // spaces already arrive as %20 and '%' as %25, so '%' is left as it is while the rest is encoded
        Ion.with(this).load("http://news.example/webservices/posts/search?keyword="+Uri.encode(search_query,"%")).asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // Re-enabled before any parsing, so the button works again whether the request
                // succeeded, failed or the parse throws.
                search_txt.setClickable(true);
                try {
                if (e==null)
                {
                    // A null result with no exception leaves the current results as they are and
                    // shows no message.
                    if (result!=null)
                    {
                        Log.d("RESULT",result);
                        // Old results are cleared only once token is set, which happens after an
                        // adapter exists.
                        if (token)
                        {
                            search_data_list.clear();
                        }

                        JSONObject jobj=new JSONObject(result);
                        // A missing "search" key throws here and the catch below logs it. By that
                        // point, old results may already have been cleared, so the catch tells the
                        // adapter and shows the error.
                        JSONArray search_array=jobj.getJSONArray("search");
                        for (int i=0;i<search_array.length();i++)
                        {
                            JSONObject search_data=search_array.getJSONObject(i);
                            SearchModel search_single_data=new SearchModel();
                            // optString returns an empty string instead of throwing when a field
                            // is missing, so an entry without post_ID or post_title is still
                            // listed.
                            search_single_data.setPost_id(search_data.optString("post_ID"));
                            search_single_data.setTitle(search_data.optString("post_title"));
                            search_data_list.add(search_single_data);
                        }
                        // The first successful parse creates the adapter on the shared list; later
                        // parses only tell it the list changed.
                        if (token==false)
                        {
                            searchAdapter=new SearchAdapter(ctx,search_data_list);
                            search_list.setAdapter(searchAdapter);
                            token=true;
                        }else
                        {
                            searchAdapter.notifyDataSetChanged();
                        }


                    }
                }else {
                        e.printStackTrace();
                        // On a request failure the results already on screen stay as they were.
                        Toast.makeText(SearchActivity.this, "NETWORK ERROR", Toast.LENGTH_SHORT).show();
                }

                }catch(Exception ex){
                    ex.printStackTrace();
                    // searchAdapter is still null if no response has been parsed yet, so the check
                    // keeps notify from being called on null.
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(SearchActivity.this, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    }
