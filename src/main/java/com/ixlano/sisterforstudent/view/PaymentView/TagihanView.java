/*
 * Gives the payment screen's print-bill, message and status texts and its bill list, each found by
 * id on the wrapped Activity when asked. Only the Activity is stored, so callers can fetch the
 * views again after the layout changes.
 */
package com.ixlano.sisterforstudent.view.PaymentView;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * The views of activity_payment, looked up on the activity's current layout at each call.
 */
public class TagihanView {
    private Activity activity;

    public TagihanView(Activity activity) {
        this.activity = activity;
    }

    public TextView getTv_cetak_tagihan() {
        return activity.findViewById(R.id.tv_cetak_tagihan);
    }

    public TextView getTv_msg() {
        return activity.findViewById(R.id.tv_msg);
    }

    public TextView getTv_status() {
        return activity.findViewById(R.id.tv_status);
    }

    public RecyclerView getRc_tagihan() {
        return activity.findViewById(R.id.rc_tagihan);
    }
}
