package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.view.LoginView;

/**
 * The launcher: the login form, or straight on to HomeMain when a session is saved.
 */
public class Login extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        new LoginView(this).LoginInit();
    }
}
