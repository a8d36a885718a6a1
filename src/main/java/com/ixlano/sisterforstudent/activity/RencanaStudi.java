package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.rencanastudi.RencanaStudiHandler;

/**
 * The study plan (KRS) of the current term; the handler sends its token as the whole
 * Authorization value, and RencanaStudiView wires the buttons.
 */
public class RencanaStudi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rencana_studi);
    }

    /** The plan loads again whenever the screen comes back (e.g. from the questionnaires). */
    @Override
    protected void onResume() {
        super.onResume();
        RencanaStudiHandler rencanaStudiHandler = new RencanaStudiHandler(this);
        rencanaStudiHandler.token = new SessionClass(this).getToken();
        rencanaStudiHandler.getView_Krs();
    }
}
