/*
 * Finds the RecyclerView with id my_recycleView in the given activity on every call to
 * getRecyclerViewNotifikasi, and returns it.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

public class NotifikasiView {
    private RecyclerView recyclerViewNotifikasi ;
    private Activity activity;
    public NotifikasiView(Activity activity){
        this.activity = activity;
    }
    public RecyclerView getRecyclerViewNotifikasi() {
        recyclerViewNotifikasi = activity.findViewById(R.id.my_recycleView);
        return recyclerViewNotifikasi;
    }
}
