/*
 * Writes the university-event detail screen's title, date, time, location and speaker from public
 * fields that the caller sets first. It also hands out the participant text and the register
 * button so other code can fill them. detail_eventView() touches only those five views;
 * jumlah_peserta, target_peserta and status_daftar are held here but are not shown by it.
 */
package com.ixlano.sisterforstudent.view.EventView;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;

/**
 * The views of activity_detail_event_unej. Set the public fields, then detail_eventView() shows
 * them; the quota and the button are filled later by DetailEventUnej.
 */
public class DetailEventView {
    private Activity activity;
    public String from_list, idevent, judul, lokasi, tanggal, jam, jumlah_peserta, target_peserta,
            pembicara, status_daftar;

    public DetailEventView(Activity activity) {
        this.activity = activity;
    }

    public void detail_eventView() {
        ((TextView) activity.findViewById(R.id.tv_judul)).setText(judul);
        ((TextView) activity.findViewById(R.id.tv_tanggal)).setText(tanggal);
        ((TextView) activity.findViewById(R.id.tv_jam)).setText(jam);
        ((TextView) activity.findViewById(R.id.tv_lokasi)).setText(lokasi);
        ((TextView) activity.findViewById(R.id.tv_pembicara)).setText(pembicara);
    }

    /**
     * Looked up on each call, so it returns null before the layout is set.
     */
    public TextView getTv_peserta_event() {
        return activity.findViewById(R.id.tv_peserta_event);
    }

    public Button getButton_daftar() {
        return activity.findViewById(R.id.button_daftar);
    }
}
