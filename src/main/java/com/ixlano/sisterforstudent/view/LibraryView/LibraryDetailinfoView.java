/*
 * Returns the rc_detail_info list, found on the wrapped Activity each time it is asked for, so the
 * result follows a later setContentView.
 */
package com.ixlano.sisterforstudent.view.LibraryView;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * Finds the bibliographic-details list on the book-detail screen.
 */
public class LibraryDetailinfoView {
    private Activity activity;

    public LibraryDetailinfoView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRc_detail_info() {
        return activity.findViewById(R.id.rc_detail_info);
    }
}
