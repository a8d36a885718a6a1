/*
 * Returns the RecyclerView with id rc_kuisioner, looked up from the activity and stored in the
 * field on each getRecyclerView call.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

public class KuisionerView {
    private RecyclerView recyclerView;
    private Activity activity;
    public KuisionerView(Activity activity){
        this.activity = activity;
    }
    public RecyclerView getRecyclerView(){
        recyclerView = activity.findViewById(R.id.rc_kuisioner);
        return  this.recyclerView;
    }
}
