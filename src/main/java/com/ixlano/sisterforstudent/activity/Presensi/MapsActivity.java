/*
 * Reads every row of the local attendance log once, when the screen is created, and turns each row
 * into a three-line text entry in a plain list. The cursor is closed by try-with-resources even
 * when getColumnIndexOrThrow throws on a missing column.
 */
package com.ixlano.sisterforstudent.activity.Presensi;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.util.EncrypDecryptManager;
import com.ixlano.sisterforstudent.main.chat.room.DataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendance log kept on the device (table log_presensi, written by BiometricHandler while
 * offline): date, time, location, type and whether it has been sent, newest first.
 */
public class MapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        setTitle("Log Presensi");

        List<String> rows = new ArrayList<>();
        try (Cursor cursor = new DataHelper(this).getReadableDatabase().rawQuery("SELECT * FROM log_presensi ORDER BY id DESC", null)) {
            while (cursor.moveToNext()) {
                String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                // time, lokasi and stsjenis are stored encrypted and are decrypted row by row,
                // while date and flag are read as plain text.
                String time = EncrypDecryptManager.decrypt_value(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                String lokasi = EncrypDecryptManager.decrypt_value(cursor.getString(cursor.getColumnIndexOrThrow("lokasi")));
                String jenis = EncrypDecryptManager.decrypt_value(cursor.getString(cursor.getColumnIndexOrThrow("stsjenis")));
                String flag = cursor.getString(cursor.getColumnIndexOrThrow("flag"));
                // A type of "7" reads as Sidik jari and any other type as "Jenis " plus the value,
                // for example "Jenis 3"; only a flag of "true" reads as Terkirim, and anything
                // else, null included, reads as Belum terkirim.
                rows.add(date + " " + time + "\n" + lokasi + "\n" + ("7".equals(jenis) ? "Sidik jari" : "Jenis " + jenis)
                        + " - " + ("true".equals(flag) ? "Terkirim" : "Belum terkirim"));
            }
        }
        ListView lv_log_presensi = findViewById(R.id.lv_log_presensi);
        lv_log_presensi.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty-list message shows only when no row was read.
        findViewById(R.id.tv_no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
