/*
 * Fills the organisation-event detail screen from plain string fields that the caller assigns
 * beforehand: title, registration and event date ranges, location, link, participant count and
 * button label. The order is fixed: assign the fields first, then call ormawa_view(). Any range
 * field left unassigned is null, and string concatenation shows it as the word null, so an empty
 * pair reads "null - null".
 */
package com.ixlano.sisterforstudent.view.EventView;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;

/**
 * The views of activity_detail_event_ormawa. Set the public fields, then ormawa_view() shows them;
 * the button is coloured later by DetailDataEventOrmawa.
 */
public class DetailEventOrmawaView {
    private Activity activity;
    public String from_list, idevent, judul, tanggal_daftar_awal, tanggal_daftar_akhir,
            tanggal_pelaksana_awal, tanggal_pelakasana_akhir, lokasi, kuota_peserta, jumlah_peserta,
            sts_daftar_peserta, sts_event, url, status_daftar;

    public DetailEventOrmawaView(Activity activity) {
        this.activity = activity;
    }

    public void ormawa_view() {
        ((TextView) activity.findViewById(R.id.tv_judul)).setText(judul);
        ((TextView) activity.findViewById(R.id.tv_tanggal_daftar)).setText(tanggal_daftar_awal + " - " + tanggal_daftar_akhir);
        ((TextView) activity.findViewById(R.id.tv_tanggal)).setText(tanggal_pelaksana_awal + " - " + tanggal_pelakasana_akhir);
        ((TextView) activity.findViewById(R.id.tv_lokasi)).setText(lokasi);
        ((TextView) activity.findViewById(R.id.tv_url)).setText(url);
        // Built as count, slash, quota, so jumlah_peserta "12" and kuota_peserta "50" give "12 /
        // 50 Peserta".
        getTv_peserta_terdaftar().setText(jumlah_peserta + " / " + kuota_peserta + " Peserta");
        getButton_daftar().setText(status_daftar);
    }

    public TextView getTv_peserta_terdaftar() {
        return activity.findViewById(R.id.tv_peserta_terdaftar);
    }

    public Button getButton_daftar() {
        return activity.findViewById(R.id.button_daftar);
    }
}
