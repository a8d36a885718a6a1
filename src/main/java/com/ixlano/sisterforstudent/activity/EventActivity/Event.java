package com.ixlano.sisterforstudent.activity.EventActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.akademik.event.OrmawaHandler;
import com.ixlano.sisterforstudent.handler.akademik.event.UnejHandler;

/**
 * University events (rc_ormawa, filled by UnejHandler) above the student-organisation events
 * (rc_event_ormawa, filled by OrmawaHandler).
 */
public class Event extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        new UnejHandler(this).getHumas();
        new OrmawaHandler(this).getOrmawa();
    }
}
