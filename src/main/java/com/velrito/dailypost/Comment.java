/*
 * Shows the comments of one post and lets a logged-in user add a new comment. onCreate reads the
 * post id and title from the Intent, shows the title and calls getData. getData fetches
 * COMMENT_URL + post_id and fills the list from the "comments" array. The post button checks the
 * stored user id each time it is pressed. With an id it sends PostComment; without one it opens
 * Login.
 */
package com.velrito.dailypost;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrito.dailypost.Adapters.CommentsAdapter;
import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.models.CommentsModel;
import com.velrito.dailypost.utils.SharedPreference;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment extends AppCompatActivity {

    /**
     * post_id and post_title come from the Intent; post_comment holds the trimmed text taken at
     * the moment the button was pressed.
     */
    String post_id, post_title, userID, post_comment;
    SharedPreference spMain;
    List<CommentsModel> comment_list;
    ProgressDialog pDialog;
    ListView comment;
    Button postButton;
    EditText commentBox;
    TextView warning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        comment = (ListView) findViewById(R.id.comment_list);
        comment_list = new ArrayList<>();
        commentBox = (EditText) findViewById(R.id.commentbox);
        postButton = (Button) findViewById(R.id.commentbutton);
        warning = (TextView) findViewById(R.id.warning);

        //shared prefrence INSTANCES
        spMain = SharedPreference.getInstance(Comment.this);

        Intent intent = getIntent();
        // The extras are keyed "Post_ID" and "Title", with that exact capitalisation.
        post_id = intent.getStringExtra("Post_ID");
        post_title = intent.getStringExtra("Title");
        // Read once here, but the button handler and PostComment read the preference again rather
        // than using this copy.
        userID = spMain.getString(Constants.USERID, "");
        warning.setText(post_title);
        if (Utils.isConnectingToInternet(Comment.this)) {
            getData();
        } else {
            Toast.makeText(Comment.this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
        }

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored id is read on every press, so a login finished after this screen
                // opened counts on the next press; an empty id means not logged in.
                if (spMain.getString(Constants.USERID, "").length() > 0) {
                    post_comment = commentBox.getText().toString().trim();
                    if (Utils.isConnectingToInternet(Comment.this)) {
                        PostComment();
                    } else {
                        Toast.makeText(Comment.this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a stored user id, the press opens Login and the typed text is left
                    // in the box.
                    Intent intent = new Intent(Comment.this, Login.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the post's comments asynchronously and appends one CommentsModel per entry in
     * "comments". It then binds a new CommentsAdapter. A network error is shown as a toast with
     * the exception text; a parse error is only printed.
     */
    public void getData() {

        String url = Constants.COMMENT_URL + post_id;
        Log.d("COMMENT_URL", url);
        Ion.with(this)
                .load(url)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try {
                            if (e == null) {
                                if (result != null) {
                                    System.out.println(result);
                                    JSONObject response = new JSONObject(result);

                                    // A missing "comments" key throws and ends in the catch, so no
                                    // adapter is set. Inside each entry, optString gives an empty
                                    // string for a missing field, so one incomplete comment does
                                    // not abort the loop.
                                    JSONArray comments = response.getJSONArray("comments");
                                    for (int i = 0; i < comments.length(); i++) {
                                        JSONObject comments_data = comments.getJSONObject(i);
                                        CommentsModel commentModel = new CommentsModel();
                                        commentModel.setPost_title(comments_data.optString("post_title"));
                                        commentModel.setComment_author(comments_data.optString("comment_author"));
                                        commentModel.setComment_content(comments_data.optString("comment_content"));
                                        commentModel.setDate_time(comments_data.optString("comment_date_gmt"));
                                        // Entries are appended to comment_list without clearing
                                        // it; the list is empty only because getData runs once,
                                        // from onCreate.
                                        comment_list.add(commentModel);
                                    }
                                    comment.setAdapter(new CommentsAdapter(Comment.this, comment_list));
                                }
                            } else {
                                e.printStackTrace();
                                Toast.makeText(Comment.this, e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a non-cancelable progress dialog and sends the user id, post id and comment as query
     * parameters of a GET request. The callback closes the dialog first, then reports the outcome
     * with a toast.
     */
    public void PostComment() {

        pDialog = new ProgressDialog(Comment.this);
        pDialog.setMessage("Please wait..");
        pDialog.setCancelable(false);
        pDialog.show();

        // Only the comment text is passed through Uri.encode, so spaces and '&' in it cannot break
        // the query string; the ids are appended as stored.
        Ion.with(this)
                .load("http://news-site.example/dpnew/webservices/posts/post_comments?user_id=" + spMain.getString(Constants.USERID, "") + "&post_id=" + post_id + "&comment=" + Uri.encode(post_comment))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try {
                            // The dialog is closed before anything is parsed, so it is gone on
                            // success, network failure and parse failure alike.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            if (e == null) {
                                if (result != null) {
                                    Log.d("Comment RESULT", result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String status = jsonObject.getString("status");
                                    // A success toast appears only when "status" is the string
                                    // "true"; any other status shows nothing, and the comment list
                                    // on screen is left as it was loaded.
                                    if (status.equals("true")) {
                                        Toast.makeText(Comment.this, "your comment submitted successfully", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } else {
                                e.printStackTrace();
                                Toast.makeText(Comment.this, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(Comment.this, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
