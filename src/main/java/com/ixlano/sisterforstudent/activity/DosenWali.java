/*
 * Shows the student's academic advisors: the session token goes into the handler's auth field,
 * which is set before getDosenWali starts the load.
 */
package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.akademik.dosenwali.DosenWaliHandler;

/**
 * The academic advisor of each semester.
 */
public class DosenWali extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dosen_wali);
        DosenWaliHandler dosenWaliHandler = new DosenWaliHandler(this);
        // The handler takes no token argument, so auth must be assigned before the call below.
        dosenWaliHandler.auth = new SessionClass(this).getToken();
        dosenWaliHandler.getDosenWali();
    }
}
