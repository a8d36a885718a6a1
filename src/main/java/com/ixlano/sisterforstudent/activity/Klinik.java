package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.klinik.KlinikHandler;

/**
 * The clinic queue board; each unit's row takes a queue number there.
 */
public class Klinik extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klinik);
        new KlinikHandler(this).getKlinik();
    }
}
