/*
 * Shows a course's sections, fetched by ElearningHandler.getMatkulDetail with the session token
 * and the "id" extra. The modules adapter owns the download receiver, which is registered in
 * onCreate and unregistered in onDestroy, so both calls must use this same adapter instance.
 */
package com.ixlano.sisterforstudent.activity.ElearningActivity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.adapter.ElearningAdapter.ModulesElearningAdapter;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.ElearningHandler.ElearningHandler;

/**
 * A course's sections (extras id, matkul, kelas, detail) with their module files and attendance
 * entries. It listens for finished module downloads while it is open.
 */
public class ElearningDetail extends AppCompatActivity {
    /**
     * Kept as a field so that onDestroy can unregister the same receiver that onCreate registered.
     */
    private ModulesElearningAdapter modulesElearningAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_detail);
        setTitle(getIntent().getStringExtra("matkul"));
        // getSupportActionBar returns null when the theme has no action bar; an extra that is
        // missing from the intent appears as "null" in the subtitle.
        getSupportActionBar().setSubtitle("Kelas " + getIntent().getStringExtra("kelas") + " | " + getIntent().getStringExtra("detail"));

        modulesElearningAdapter = new ModulesElearningAdapter(this);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // From Android 13, a receiver registered at runtime has to say whether it is exported;
        // DownloadManager broadcasts come from outside the app, so the exported flag is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(modulesElearningAdapter.onComplete, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(modulesElearningAdapter.onComplete, filter);
        }

        new ElearningHandler(this).getMatkulDetail(new SessionClass(this).getToken(), getIntent().getStringExtra("id"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; unregistering a receiver
        // that is not registered would throw.
        unregisterReceiver(modulesElearningAdapter.onComplete);
        super.onDestroy();
    }
}
