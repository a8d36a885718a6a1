/*
 * Each getter calls findViewById on the stored Activity at call time, so it returns null until
 * that Activity's content view holding these ids is set, and repeated calls repeat the lookup.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixlano.sisterforstudent.R;

/**
 * Finds the new-complaint form: topic, subject, detail and the send button.
 */
public class AduanBaruView {
    private Activity activity;

    public AduanBaruView(Activity activity) {
        this.activity = activity;
    }

    public Spinner getsTopik() {
        return activity.findViewById(R.id.s_topik);
    }

    public EditText getEditSubjek() {
        return activity.findViewById(R.id.et_subjek);
    }

    public EditText getEditDetail() {
        return activity.findViewById(R.id.et_detail);
    }

    public Button getBtnKirim() {
        return activity.findViewById(R.id.btn_kirim);
    }
}
