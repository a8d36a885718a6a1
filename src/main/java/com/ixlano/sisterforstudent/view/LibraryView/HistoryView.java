package com.ixlano.sisterforstudent.view.LibraryView;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * Finds the proposal-history list and its no-data image on the library screen.
 */
public class HistoryView {
    private Activity activity;

    public HistoryView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRc_history() {
        return activity.findViewById(R.id.rc_history);
    }

    public ImageView getIm_no_data() {
        return activity.findViewById(R.id.im_no_data_history);
    }
}
