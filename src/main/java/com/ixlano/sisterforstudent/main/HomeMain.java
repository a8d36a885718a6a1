package com.ixlano.sisterforstudent.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.Presensi.PresensiMain;
import com.ixlano.sisterforstudent.activity.Profile;
import com.ixlano.sisterforstudent.fragment.HomeFragment;
import com.ixlano.sisterforstudent.main.chat.ChatMain;

/**
 * The home screen. Its own layout holds every view HomeView and JadwalByTanggalView look up, so
 * HomeFragment's initHome finds them; the fragment adds the room QR scan. HomeView reads the
 * session from the shared preferences, since this screen is also opened with no extras.
 */
public class HomeMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, new HomeFragment()).commit();
        }
        findViewById(R.id.btn_presensi).setOnClickListener(v -> startActivity(new Intent(this, PresensiMain.class)));
        findViewById(R.id.btn_chat).setOnClickListener(v -> startActivity(new Intent(this, ChatMain.class)));
        findViewById(R.id.btn_profil).setOnClickListener(v -> startActivity(new Intent(this, Profile.class)));
    }
}
