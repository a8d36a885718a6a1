/*
 * Looks up the reservation list and its no-data image on the wrapped Activity on every call. The
 * image id carries a _reservation suffix, which keeps it apart from the history list's
 * im_no_data_history on the same library screen.
 */
package com.ixlano.sisterforstudent.view.LibraryView;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * Finds the reservation list and its no-data image on the library screen.
 */
public class LibraryReservationView {
    private Activity activity;

    public LibraryReservationView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRc_reservation() {
        return activity.findViewById(R.id.rc_reservation);
    }

    public ImageView getIm_no_data() {
        return activity.findViewById(R.id.im_no_data_reservation);
    }
}
