package com.ixlano.sisterforstudent.view.EventView;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * The university-event strip of the home screen. Each getter looks its view up on the activity's
 * current layout, so it works wherever a layout holds these ids.
 */
public class EventUnejView {
    private Activity activity;

    public EventUnejView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRc_event() {
        return activity.findViewById(R.id.rc_event);
    }

    public TextView getTv_no_event_unej() {
        return activity.findViewById(R.id.tv_no_event_unej);
    }
}
