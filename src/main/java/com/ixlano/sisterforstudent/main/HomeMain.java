package com.ixlano.sisterforstudent.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;

/**
 * The home screen. It reads the session from the shared preferences, since it is also opened with
 * no extras.
 */
public class HomeMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        SessionClass sessionClass = new SessionClass(this);
        ((TextView) findViewById(R.id.tv_nama)).setText(sessionClass.getNama());
        ((TextView) findViewById(R.id.tv_nim)).setText(sessionClass.getNim());
    }
}
