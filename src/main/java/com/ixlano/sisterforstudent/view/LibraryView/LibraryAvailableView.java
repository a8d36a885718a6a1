package com.ixlano.sisterforstudent.view.LibraryView;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * Finds the copies list and its no-data mark on the book-detail screen.
 */
public class LibraryAvailableView {
    private Activity activity;

    public LibraryAvailableView(Activity activity) {
        this.activity = activity;
    }

    public View getView() {
        return activity.findViewById(R.id.view_no_data);
    }

    public RecyclerView getRc_available() {
        return activity.findViewById(R.id.rc_available);
    }
}
