/*
 * Returns the rc_pilih_matkul list already set up as a vertical list with the default item
 * animator and a fixed size.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

public class PilihMatkulView {

    private Activity activity;
    private RecyclerView rc_pilih_matkul;
    private LinearLayoutManager layoutManager;
    /** A tab's own view, when the activity holds several lists with this id. */
    public View root;

    public PilihMatkulView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRc_pilih_matkul() {
        // When root is set, the search is limited to that view, so the list inside the intended
        // tab is found; otherwise the activity's first match is used.
        rc_pilih_matkul = root != null ? root.findViewById(R.id.rc_pilih_matkul) : activity.findViewById(R.id.rc_pilih_matkul);
        // Every call builds a new layout manager and replaces the list's current one.
        layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        rc_pilih_matkul.setItemAnimator(new DefaultItemAnimator ());
        rc_pilih_matkul.setHasFixedSize(true);
        rc_pilih_matkul.setLayoutManager(layoutManager);
        return rc_pilih_matkul;
    }
}
