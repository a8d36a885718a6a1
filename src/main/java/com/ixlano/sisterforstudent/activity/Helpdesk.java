package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.view.HelpdeskView;

/**
 * The helpdesk (UC3): the student's open tickets, the closed ones, and a new complaint.
 */
public class Helpdesk extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpdesk);
    }

    /** The tickets load again whenever the screen comes back (e.g. after a new complaint). */
    @Override
    protected void onResume() {
        super.onResume();
        HelpdeskView helpdeskView = new HelpdeskView(this);
        helpdeskView.HelpdeskInit();
        helpdeskView.helpdeskRefresh();
    }
}
