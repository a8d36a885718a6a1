package com.ixlano.sisterforstudent.view.KehadiranView;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * The list of a class's meetings on the attendance detail screen.
 */
public class DetailKehadiranView {

    private Activity activity;

    public DetailKehadiranView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRecyclerView() {
        return activity.findViewById(R.id.rc_detail_kehadiran);
    }
}
