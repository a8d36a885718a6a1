/*
 * Hosts the password-change form: GantiPasswordView is set up with init, its repeating refresh is
 * started, and stopRefresh is called in onDestroy so the refresh ends with the screen.
 */
package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.view.GantiPasswordView;

/**
 * Changes the password; the rule labels are checked again every second.
 */
public class GantiPassword extends AppCompatActivity {
    private GantiPasswordView gantiPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganti_password);
        setTitle("Ganti Password");
        gantiPasswordView = new GantiPasswordView(this);
        gantiPasswordView.init();
        gantiPasswordView.refresh();
    }

    @Override
    protected void onDestroy() {
        // The refresh is stopped before the activity is torn down, because it is started by this
        // activity and nothing else stops it.
        gantiPasswordView.stopRefresh();
        super.onDestroy();
    }
}
