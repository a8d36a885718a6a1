package com.ixlano.sisterforstudent.view.ElearningView;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * The section list of an e-learning course. ElearningHandler builds it for either e-learning activity, so the view is looked up
 * only when asked for.
 */
public class ElearningDetailView {

    private Activity activity;

    public ElearningDetailView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRecyclerView() {
        return activity.findViewById(R.id.rc_elearning_detail);
    }
}
