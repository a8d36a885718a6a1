/*
 * Gives access to the RecyclerView with id rc_jadwal, looking it up from the activity each time
 * the getter is called.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

public class JadwalView {

    private Activity activity;
    private RecyclerView rc_jadwal;

    public JadwalView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRc_jadwal() {
        rc_jadwal = activity.findViewById(R.id.rc_jadwal);
        return rc_jadwal;
    }
}
