/*
 * Shows the detail screen for an organisation event. The launching Intent's string extras are
 * copied into a DetailEventOrmawaView and drawn by ormawa_view. DetailDataEventOrmawa then loads
 * more data for the same event id. The view is filled before the fetch starts, so the screen shows
 * the passed-in values while the load runs.
 */
package com.ixlano.sisterforstudent.activity.EventActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.akademik.event.DetailDataEventOrmawa;
import com.ixlano.sisterforstudent.view.EventView.DetailEventOrmawaView;

public class DetailEventOrmawa extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_event_ormawa);
        getSupportActionBar().hide();

        Intent intent = getIntent();
        DetailEventOrmawaView ormawaview = new DetailEventOrmawaView(this);
        ormawaview.from_list = getIntent().getStringExtra("list_status");
        // The event id comes from the "ideventormawa" extra, and the same key feeds
        // DetailDataEventOrmawa below, so a caller must put it under that exact name. If that
        // extra is missing, both get null.
        ormawaview.idevent = intent.getStringExtra("ideventormawa");
        ormawaview.judul = intent.getStringExtra("judulevent");
        ormawaview.tanggal_daftar_awal = intent.getStringExtra("tglawaldaftar");
        ormawaview.tanggal_daftar_akhir = intent.getStringExtra("tglakhirdaftar");
        ormawaview.tanggal_pelaksana_awal = intent.getStringExtra("waktuawal");
        ormawaview.tanggal_pelakasana_akhir = intent.getStringExtra("waktuakhir");
        ormawaview.lokasi = intent.getStringExtra("lokasi");
        ormawaview.kuota_peserta = intent.getStringExtra("kuota");
        ormawaview.jumlah_peserta = intent.getStringExtra("jmlpeserta");
        ormawaview.sts_daftar_peserta = intent.getStringExtra("stsdaftarpeserta");
        ormawaview.sts_event = intent.getStringExtra("stsevent");
        ormawaview.url = intent.getStringExtra("url");
        ormawaview.status_daftar = intent.getStringExtra("statusdaftar");


        ormawaview.ormawa_view();

        DetailDataEventOrmawa detailDataEventOrmawa = new DetailDataEventOrmawa(this);
        detailDataEventOrmawa.id_event = intent.getStringExtra("ideventormawa");
        detailDataEventOrmawa.getDataOrmawa();
    }
}
