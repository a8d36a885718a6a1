/*
 * Wraps an Activity and returns the class-choice screen's code, name and credit texts, its list
 * and its submit button through a findViewById lookup on each call. Nothing is cached, so the
 * getters work only once the activity's layout holds these ids.
 */
package com.ixlano.sisterforstudent.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;

/**
 * Hands out the class-choice screen's views; the list getter also installs its layout manager.
 */
public class DetailKelasView {
    private Activity activity;

    public DetailKelasView(Activity activity) {
        this.activity = activity;
    }

    public TextView getTv_kdmatkul_detail() {
        return activity.findViewById(R.id.tv_kdmatkul_detail);
    }

    public TextView getTv_matkul_detail() {
        return activity.findViewById(R.id.tv_matkul_detail);
    }

    public TextView getTv_sks_detail() {
        return activity.findViewById(R.id.tv_sks_detail);
    }

    /**
     * Each call installs a new LinearLayoutManager, so a second call replaces the manager set by
     * the first.
     */
    public RecyclerView getRc_detail() {
        RecyclerView rc_detail = activity.findViewById(R.id.rc_detail);
        rc_detail.setLayoutManager(new LinearLayoutManager(activity));
        return rc_detail;
    }

    public Button getBtn_submit() {
        return activity.findViewById(R.id.btn_submit);
    }
}
