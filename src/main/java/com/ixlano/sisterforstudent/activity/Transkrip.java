package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.akademik.transkrip.TranskripHandler;

/**
 * The transcript with its course search; the handler reads nim and token from the session itself.
 */
public class Transkrip extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transkrip);
        new TranskripHandler(this).getTranskrip();
    }
}
