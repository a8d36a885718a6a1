package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.view.StatistikView;

/**
 * IPK/IP per semester and the SKS load per semester as charts; the handler reads nim and token
 * from the session itself.
 */
public class Statistik extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistik);
        new StatistikView(this).statistik_view();
    }
}
