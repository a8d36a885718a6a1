/*
 * Returns the RecyclerView with id rc_ormawa, looked up from the activity each time getRc_ormawa
 * is called.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

public class OrmawaView {
    private RecyclerView rc_ormawa;
    private Activity activity;
    public OrmawaView(Activity activity){
        this.activity = activity;
    }

    public RecyclerView getRc_ormawa() {
        rc_ormawa = activity.findViewById(R.id.rc_ormawa);
        return rc_ormawa;
    }
}
