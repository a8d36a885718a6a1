package com.ixlano.sisterforstudent.view.KehadiranView;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * The views of the attendance summary screen, looked up in the activity on each call.
 */
public class KehadiranView {

    private Activity activity;

    public KehadiranView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRecyclerViewkKehadiranSemua() {
        return activity.findViewById(R.id.rc_kehadiran);
    }

    public ImageView getImage_no_data() {
        return activity.findViewById(R.id.im_no_data);
    }
}
