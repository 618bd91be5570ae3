/*
 * Fetches one post's details over the network, shows them, then hands the post to the comment
 * screen. onCreate binds the views, reads the post ID and starts getData only when a network is
 * reported. getData shows a blocking dialog and requests DETAIL_NEWS_URL plus the ID through Ion;
 * its callback fills the title, date, body and image. The title the callback stores is the one
 * onClick later passes on.
 */
package com.velrito.dailypost;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * One story, loaded from DETAIL_NEWS_URL + the "post_ID" extra. The comment button opens Comment
 * with the post's ID and title.
 */
public class DetailNews extends AppCompatActivity implements View.OnClickListener {

    /**
     * post_title stays null until a load succeeds, so a comment tap before then passes a null
     * Title extra.
     */
    String post_ID, post_title;
    ProgressDialog pDialog;
    TextView title, date, content;
    ImageView image;
    Button comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);
        title = (TextView) findViewById(R.id.detail_title);
        date = (TextView) findViewById(R.id.detail_date);
        content = (TextView) findViewById(R.id.detail_content);
        image = (ImageView) findViewById(R.id.detail_img);
        comment = (Button) findViewById(R.id.comment_button);

        post_ID = getIntent().getStringExtra("post_ID");
        if (Utils.isConnectingToInternet(DetailNews.this)) {
            getData();
        } else {
            Toast.makeText(this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
        }
        // The listener is set even when offline, so the comment screen can open with no title
        // loaded.
        comment.setOnClickListener(this);
    }

    public void getData() {

        pDialog = new ProgressDialog(DetailNews.this);
        pDialog.setMessage("Please wait..");
        // The dialog cannot be cancelled, so it stays up until the callback dismisses it, whatever
        // the outcome.
        pDialog.setCancelable(false);
        pDialog.show();

        Log.d("URL_HIT", Constants.DETAIL_NEWS_URL + post_ID);
        Ion.with(this)
                .load(Constants.DETAIL_NEWS_URL + post_ID)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try {
                            // The dialog is dismissed first, so a parse error below, which the
                            // catch handles, still leaves no dialog up.
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            if (e == null) {
                                // A null result with no exception changes nothing on screen.
                                if (result != null) {
                                    Log.d("RESULT", result);
                                    // A missing key or malformed JSON throws here, and the catch
                                    // only prints the trace. Views set before the throw keep their
                                    // new text; the rest keep their layout text.
                                    JSONObject post = new JSONObject(result).getJSONObject("post_details");
                                    post_title = post.getString("post_title");
                                    title.setText(post_title);
                                    date.setText(post.getString("post_modified_gmt"));
                                    content.setText(post.getString("post_content"));
                                    // Picasso shows demo_image while the image loads and again if
                                    // it cannot be loaded.
                                    Picasso.with(DetailNews.this).load(post.getString("post_image")).placeholder(R.mipmap.demo_image)
                                            .error(R.mipmap.demo_image).into(image);
                                }
                            } else {
                                e.printStackTrace();
                                Toast.makeText(DetailNews.this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DetailNews.this, Comment.class);
        intent.putExtra("Post_ID", post_ID);
        intent.putExtra("Title", post_title);
        startActivity(intent);
    }
}
