/*
 * Loads the student's e-learning course list by passing the session token to
 * ElearningHandler.getMatkul.
 */
package com.ixlano.sisterforstudent.activity.ElearningActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.ElearningHandler.ElearningHandler;

/**
 * The student's e-learning courses; a row opens ElearningDetail.
 */
public class Elearning extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning);
        // A new handler is created each time, so a recreated activity fetches the list again.
        new ElearningHandler(this).getMatkul(new SessionClass(this).getToken());
    }
}
