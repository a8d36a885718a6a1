/*
 * Opens the new-complaint form and sends it. The session token is read once, the handler sets up
 * the form with it, and the send button later passes the same token to the same handler to submit
 * the complaint.
 */
package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.uc3.AduanBaruHandler;
import com.ixlano.sisterforstudent.view.AduanBaruView;

/**
 * A new helpdesk complaint: topic, subject and detail. The token is the whole Authorization value.
 */
public class AduanBaru extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aduan_baru);
        // The token is captured by the click listener below, so a send uses the token that was
        // stored when the screen opened.
        String token = new SessionClass(this).getToken();
        AduanBaruHandler aduanBaruHandler = new AduanBaruHandler(this);
        aduanBaruHandler.initAduanBaru(token);
        // AduanBaruView is created here only to reach the send button; setup and send share the
        // one handler instance from above.
        new AduanBaruView(this).getBtnKirim().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aduanBaruHandler.kirimAduan(token);
            }
        });
    }
}
