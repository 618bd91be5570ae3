/*
 * Shows the notification-management layout; the screen does nothing beyond inflating it.
 */
package com.velrito.dailypost;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ManageNotification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managenotification);
    }
}
