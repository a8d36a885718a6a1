/*
 * Loads the classes of one course for the study plan. The handler's public fields are filled from
 * shared preferences (nim, token, idpersonal) and from the launching intent (idmk, stssharing),
 * and all of them are set before getDetail is called.
 */
package com.ixlano.sisterforstudent.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.Constant;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.rencanastudi.PilihKelasHandler;

/**
 * The classes of one course (extras "idmk" and "stssharing") to add to the study plan; the
 * handler adds "Bearer " to the stored token itself.
 */
public class DetailKelas extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_kelas);
        // The session file is read directly instead of through SessionClass getters; a value that
        // is missing becomes an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences(SessionClass.my_shared_preferences, Context.MODE_PRIVATE);
        PilihKelasHandler pilihKelasHandler = new PilihKelasHandler(this);
        pilihKelasHandler.nim = sharedPreferences.getString(Constant.TAG_NIM, "");
        pilihKelasHandler.token = sharedPreferences.getString(Constant.TAG_TOKEN, "");
        pilihKelasHandler.idpersonal = sharedPreferences.getString(Constant.TAG_IDPERSONAL, "");
        // Intent extras are null when the caller did not supply them.
        pilihKelasHandler.idmk = getIntent().getStringExtra(Constant.TAG_IDMK);
        pilihKelasHandler.stssharing = getIntent().getStringExtra(Constant.TAG_STS_SHARING);
        pilihKelasHandler.getDetail();
    }
}
