package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * Finds the current-loan list and its no-data icon on the library screen.
 */
public class CurrentLoanView {
    private Activity activity;

    public CurrentLoanView(Activity activity) {
        this.activity = activity;
    }

    public RecyclerView getRc_current_loan() {
        return activity.findViewById(R.id.rc_current_loan);
    }

    public ImageView getIc_nodata() {
        return activity.findViewById(R.id.ic_nodata_loan);
    }
}
