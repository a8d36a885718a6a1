/*
 * Copies four session values into a ProfileView and asks it to render them once, in onCreate.
 */
package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.view.ProfileView;

/**
 * The student's profile from the session, with the links to the account's pages and log out.
 */
public class Profile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle("Profil");
        // A single SessionClass supplies every value, read when the screen is created.
        SessionClass sessionClass = new SessionClass(this);
        ProfileView profileView = new ProfileView(this);
        // Name, nim, study programme and faculty are all filled in before profile() is called.
        profileView.nama = sessionClass.getNama();
        profileView.nim = sessionClass.getNim();
        profileView.prodi = sessionClass.getNamaprogramstudi();
        profileView.fakultas = sessionClass.getNamafakultas();
        profileView.profile();
    }
}
