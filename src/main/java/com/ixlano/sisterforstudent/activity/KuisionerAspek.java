package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.rencanastudi.KuisionerAspekHandler;

/**
 * The questionnaire of one course and lecturer (extras "isd" and "idmatakuliah"); the handler
 * sends its token as the whole Authorization value.
 */
public class KuisionerAspek extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuisioner_aspek);
        KuisionerAspekHandler handler = new KuisionerAspekHandler(this);
        handler.token = new SessionClass(this).getToken();
        handler.isd = getIntent().getStringExtra("isd");
        handler.idmatakuliah = getIntent().getStringExtra("idmatakuliah");
        findViewById(R.id.btn_kirim_kuisioner).setOnClickListener(view -> handler.setJawaban());
        handler.getJawaban();
    }
}
