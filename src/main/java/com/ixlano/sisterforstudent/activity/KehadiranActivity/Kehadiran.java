/*
 * Loads attendance per course for the active academic year: the nim, token and year come from
 * SessionClass and are set on KehadiranHandler before getKehadiran is called.
 */
package com.ixlano.sisterforstudent.activity.KehadiranActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.perkuliahan.kehadiran.KehadiranHandler;

/**
 * Attendance per course in the active academic year.
 */
public class Kehadiran extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehadiran);
        SessionClass sessionClass = new SessionClass(this);
        KehadiranHandler kehadiranHandler = new KehadiranHandler(this);
        kehadiranHandler.nim = sessionClass.getNim();
        kehadiranHandler.token = sessionClass.getToken();
        // The year is the session's active academic year; there is no year picker on this screen.
        kehadiranHandler.thnakademik = sessionClass.getThnakademikaktif();
        kehadiranHandler.getKehadiran();
    }
}
