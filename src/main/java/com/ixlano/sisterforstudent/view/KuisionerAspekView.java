/*
 * Returns the RecyclerView with id rc_kuisionerAspek from the activity. It is found again on every
 * getRecyclerView call and stored in the field before being returned.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

public class KuisionerAspekView {
        private RecyclerView recyclerView;
        private Activity activity;
        public KuisionerAspekView(Activity activity){
            this.activity = activity;
        }
        public RecyclerView getRecyclerView(){
            recyclerView = activity.findViewById(R.id.rc_kuisionerAspek);
            return  this.recyclerView;
        }
}
