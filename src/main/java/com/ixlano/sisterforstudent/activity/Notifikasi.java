/*
 * Loads the session token into the notification handler and starts the fetch when the screen is
 * created.
 */
package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.auth.NotifikasiHandler;

/**
 * The student's notifications. The handler sends its token as the Authorization header as it stands.
 */
public class Notifikasi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifikasi);
        setTitle("Notifikasi");
        NotifikasiHandler notifikasiHandler = new NotifikasiHandler(this);
        // The token field must be set before getNotifikasi runs, because the handler reads it from
        // that field.
        notifikasiHandler.token = new SessionClass(this).getToken();
        notifikasiHandler.getNotifikasi();
    }
}
