/*
 * Inflates activity_settings and, in onCreate, before any tap can arrive, attaches one click
 * listener that starts ManageNotification from this activity.
 */
package com.velrito.dailypost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Settings list; its one entry opens ManageNotification.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.manage_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings does not finish, so it stays under the new screen.
                startActivity(new Intent(Settings.this, ManageNotification.class));
            }
        });
    }
}
