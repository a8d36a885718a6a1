/*
 * Looks up the RecyclerView with id recycleViewKlinik from the given activity on each
 * getRecyclerView call; the result is null when the layout lacks it.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

public class KlinikView {
    private RecyclerView recyclerView;
    private Activity activity;
    public KlinikView(Activity activity){
        this.activity = activity;
    }
    public RecyclerView getRecyclerView(){
        recyclerView = activity.findViewById(R.id.recycleViewKlinik);
        return  this.recyclerView;
    }
}
