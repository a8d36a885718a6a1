package com.ixlano.sisterforstudent.view.ElearningView;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * The course list of the e-learning screen. ElearningHandler builds it for either e-learning activity, so the view is looked up
 * only when asked for.
 */
public class ElearningView {

    private Activity activity;

    public ElearningView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRecyclerView() {
        return activity.findViewById(R.id.rc_elearning);
    }
}
