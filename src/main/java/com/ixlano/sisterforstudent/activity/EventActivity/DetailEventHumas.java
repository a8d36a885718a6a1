/*
 * Shows the detail screen for one event. Every field arrives as a string extra on the launching
 * Intent and is copied into a DetailEventView, which draws it with detail_eventView. A
 * DetailEventUnej is then given the same id_event extra and asked through getOrmawa for more data.
 * Both helpers are bound to this activity, so they work on its inflated layout.
 */
package com.ixlano.sisterforstudent.activity.EventActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.akademik.event.DetailEventUnej;
import com.ixlano.sisterforstudent.view.EventView.DetailEventView;

public class DetailEventHumas extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_event_unej);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        DetailEventView detailEventView = new DetailEventView(this);
        // getStringExtra gives null for any key the caller did not put, so any of these fields may
        // be null. The key for status_daftar is "statusdaftar", not the field name.
        detailEventView.from_list = intent.getStringExtra("list_status");
        detailEventView.idevent = intent.getStringExtra("id_event");
        detailEventView.judul = intent.getStringExtra("judul");
        detailEventView.lokasi = intent.getStringExtra("lokasi");
        detailEventView.tanggal = intent.getStringExtra("tanggal");
        detailEventView.jam = intent.getStringExtra("jam");
        detailEventView.jumlah_peserta = intent.getStringExtra("jumlah_peserta");
        detailEventView.target_peserta = intent.getStringExtra("target_peserta");
        detailEventView.pembicara = intent.getStringExtra("pembicara");
        detailEventView.status_daftar = intent.getStringExtra("statusdaftar");
        detailEventView.detail_eventView();


        DetailEventUnej detailEventUnej = new DetailEventUnej(this);
        detailEventUnej.id_event = intent.getStringExtra("id_event");
        detailEventUnej.getOrmawa();
    }
}
