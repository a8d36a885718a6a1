/*
 * Holds an Activity and returns its rc_dosen_wali list through a fresh lookup on each call.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * The advisor-history screen's list; looked up again on every call.
 */
public class DosenWaliView {
    private Activity activity;
    private RecyclerView recyclerViewDosenWali;

    public DosenWaliView(Activity activity) {
        this.activity = activity;
    }

    /**
     * The field only records the latest lookup, and the result is null until a layout holding
     * rc_dosen_wali is set.
     */
    public RecyclerView getRecyclerViewDosenWali() {
        recyclerViewDosenWali = activity.findViewById(R.id.rc_dosen_wali);
        return recyclerViewDosenWali;
    }
}
