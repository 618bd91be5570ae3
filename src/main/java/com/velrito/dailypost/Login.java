/*
 * Registers a user and keeps the result in the preferences. The sign-up click trims both fields,
 * rejects either one if empty, checks for a network and calls register. register blocks the screen
 * with a dialog and requests RegisterUrl with the URL-encoded name and e-mail. On a status of true
 * it writes the user ID, name and e-mail, then finishes; any other status leaves the screen open
 * with no message.
 */
package com.velrito.dailypost;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velrito.dailypost.constants.Constants;
import com.velrito.dailypost.utils.SharedPreference;
import com.velrito.dailypost.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONObject;

/**
 * Sign-up: sends the user name and e-mail to RegisterUrl, keeps the returned user ID (and the name
 * and e-mail) in the preferences and closes, so that Comment can post under that ID.
 */
public class Login extends AppCompatActivity {

    SharedPreference spMain;
    ProgressDialog pDialog;
    EditText username, email;
    Button signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username = (EditText) findViewById(R.id.username);
        email = (EditText) findViewById(R.id.email);
        signup = (Button) findViewById(R.id.signup);
        spMain = SharedPreference.getInstance(Login.this);

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = username.getText().toString().trim();
                String mail = email.getText().toString().trim();
                // Trimming comes first, so input of only spaces counts as blank.
                if (name.length() == 0 || mail.length() == 0) {
                    Toast.makeText(Login.this, Constants.BlankCheckMsg, Toast.LENGTH_SHORT).show();
                } else if (Utils.isConnectingToInternet(Login.this)) {
                    register(name, mail);
                } else {
                    Toast.makeText(Login.this, Constants.NetworkError, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void register(final String name, final String mail) {

        pDialog = new ProgressDialog(Login.this);
        pDialog.setMessage("Please wait..");
        pDialog.setCancelable(false);
        pDialog.show();

        Ion.with(this)
                .load(Constants.RegisterUrl + Uri.encode(name) + "&email=" + Uri.encode(mail))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        try {
                            // The dialog is dismissed before parsing, so every path below, the
                            // catch included, leaves no dialog showing.
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            if (e == null) {
                                if (result != null) {
                                    Log.d("SIGNUP RESULT", result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    // status is compared as a string. A missing key throws into
                                    // the catch, which shows ConnectionError.
                                    if (jsonObject.getString("status").equals("true")) {
                                        // Each write is a separate apply, and each updates the
                                        // in-memory preferences at once, so the ID can be read as
                                        // soon as this activity closes.
                                        spMain.putString(Constants.USERID, jsonObject.getString("user_id"));
                                        spMain.putString(Constants.USERNAME, name);
                                        spMain.putString(Constants.USEREMAIL, mail);
                                        // Because it finishes only on success, the form stays open
                                        // for another try in every other case.
                                        finish();
                                    }
                                }
                            } else {
                                e.printStackTrace();
                                Toast.makeText(Login.this, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(Login.this, Constants.ConnectionError, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
