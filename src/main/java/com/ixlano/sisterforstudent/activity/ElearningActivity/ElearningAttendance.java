package com.ixlano.sisterforstudent.activity.ElearningActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.ElearningHandler.ElearningAttendanceHandler;

/**
 * The sessions of an e-learning attendance (extras courseid, attendanceid); the handler reads the
 * extras itself.
 */
public class ElearningAttendance extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_attendance);
        new ElearningAttendanceHandler(this).getAttendance();
    }
}
