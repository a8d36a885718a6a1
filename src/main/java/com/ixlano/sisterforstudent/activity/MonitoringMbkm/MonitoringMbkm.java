/*
 * Hosts the MBKM monitoring screen. After inflating its layout, it hands the activity to
 * MonitoringMbkmView, whose init wires the filter button and starts the first load.
 */
package com.ixlano.sisterforstudent.activity.MonitoringMbkm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;

public class MonitoringMbkm extends AppCompatActivity {

    private MonitoringMbkmView view;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring_mbkm);
        view = new MonitoringMbkmView(this);
        view.init();


    }
}
