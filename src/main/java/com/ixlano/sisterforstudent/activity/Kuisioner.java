package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.rencanastudi.KuisionerHandler;

/**
 * The lecturer questionnaires of the current term; the handler takes the token from the session.
 */
public class Kuisioner extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuisioner);
    }

    /** Loads again on return from a filled questionnaire. */
    @Override
    protected void onResume() {
        super.onResume();
        new KuisionerHandler(this).getKuisioner();
    }
}
