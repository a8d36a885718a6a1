package com.ixlano.sisterforstudent.view.EventView;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * The student-organisation event list (Event screen) or strip (home screen). Each getter looks its
 * view up on the activity's current layout. The id differs from OrmawaView's rc_ormawa, which
 * holds the university events on the Event screen.
 */
public class EventOrmawaView {
    private Activity activity;

    public EventOrmawaView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRc_ormawa() {
        return activity.findViewById(R.id.rc_event_ormawa);
    }

    public TextView getTv_no_event_ormawa() {
        return activity.findViewById(R.id.tv_no_event_ormawa);
    }
}
