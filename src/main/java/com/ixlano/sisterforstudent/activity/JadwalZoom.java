package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.perkuliahan.kehadiranByTanggal.JadwalZoomHandler;

/**
 * The online meetings of one class (extra "idkelas"), opened from a row of today's schedule.
 */
public class JadwalZoom extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_zoom);
        JadwalZoomHandler jadwalZoomHandler = new JadwalZoomHandler(this);
        jadwalZoomHandler.idkelas = getIntent().getStringExtra("idkelas");
        jadwalZoomHandler.getListZoom();
    }
}
