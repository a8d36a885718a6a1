/*
 * Groups lookups for a screen with two progress bars, three text views and a refresh button. Each
 * getter calls findViewById on the activity when it is invoked, stores the result in its field and
 * returns it. It must be called after the layout is set, and it returns null for ids the layout
 * lacks.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;

public class KuotaView {
    private Activity activity;
    private ProgressBar progressBarUnlimited, progressBarDown;
    private TextView textViewKuota,textViewKuota2,textViewTotalKuota;
    private Button buttonRefresh;

    //constructor
    public KuotaView(Activity activity) {
        this.activity = activity;
    }

    /**
     * progressUnlimited and progressDown are separate ids, so each bar can be fetched and changed
     * on its own.
     */
    public ProgressBar getProgressBarUnlimited() {
        progressBarUnlimited = activity.findViewById(R.id.progressUnlimited);
        return progressBarUnlimited;
    }

    public ProgressBar getProgressBarDown() {
        progressBarDown = activity.findViewById(R.id.progressDown);
       return progressBarDown;
    }

    public TextView getTextViewKuota() {
        textViewKuota = activity.findViewById(R.id.textViewKuota);
        return textViewKuota;
    }

    public TextView getTextViewKuota2() {
        textViewKuota2 = activity.findViewById(R.id.textViewKuota2);
        return textViewKuota2;
    }

    /**
     * Only the view is returned; any click handling is attached by the caller.
     */
    public Button getButtonRefresh() {
        buttonRefresh = activity.findViewById(R.id.buttonRefresh);
        return buttonRefresh;
    }

    public TextView getTextViewTotalKuota() {
        textViewTotalKuota = activity.findViewById(R.id.textViewTotalKuota);
        return  textViewTotalKuota;
    }


}
