/*
 * Shows one class's meetings and attendance: the "idkelas" extra is put into the handler's idkelas
 * field before getDetailKehadiran loads them.
 */
package com.ixlano.sisterforstudent.activity.KehadiranActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.perkuliahan.kehadiran.DetailKehadiranHandler;

/**
 * The meetings of one class (extra "idkelas") with the student's attendance at each.
 */
public class DetailKehadiran extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_kehadiran);
        DetailKehadiranHandler detailKehadiranHandler = new DetailKehadiranHandler(this);
        // If the extra is missing, idkelas is null.
        detailKehadiranHandler.idkelas = getIntent().getStringExtra("idkelas");
        detailKehadiranHandler.getDetailKehadiran();
    }
}
