package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.akademik.jadwal.JadwalHandler;

/**
 * All classes of the active academic year. idstafdosen stays unset for a student, so the request
 * leaves it out.
 */
public class Jadwal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal);
        SessionClass sessionClass = new SessionClass(this);
        JadwalHandler jadwalHandler = new JadwalHandler(this);
        jadwalHandler.nim = sessionClass.getNim();
        jadwalHandler.thakademik = sessionClass.getThnakademikaktif();
        jadwalHandler.token = sessionClass.getToken();
        jadwalHandler.getJadwal();
    }
}
