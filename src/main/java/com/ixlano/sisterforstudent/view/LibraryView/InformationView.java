/*
 * Returns the rc_informasi list found on the wrapped Activity at call time; it is null if the
 * current layout lacks that id.
 */
package com.ixlano.sisterforstudent.view.LibraryView;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * Finds the announcement list on the library screen.
 */
public class InformationView {
    private Activity activity;

    public InformationView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRc_informasi() {
        return activity.findViewById(R.id.rc_informasi);
    }
}
