/*
 * Runs the start-up sequence on one screen and also acts as the update listener, so the update
 * check can call back into this activity with the download link.
 */
package com.ixlano.sisterforstudent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.BuildConfig;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.PermissionManager;
import com.ixlano.sisterforstudent.config.util.UpdateHelper;
import com.ixlano.sisterforstudent.view.LoginView;

/**
 * The launcher: the start-up checks (permissions, the beta/debug notice, the update prompt), then
 * the login form, or straight on to HomeMain when a session is saved.
 */
public class Login extends AppCompatActivity implements UpdateHelper.OnUpdateCheckListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        new PermissionManager(this).getPermission();
        // The build type string picks at most one notice, and any other build type shows none.
        if (BuildConfig.BUILD_TYPE.equals("beta")) {
            AlertDialogManager.betaDialog(this).show();
        } else if (BuildConfig.BUILD_TYPE.equals("debug")) {
            AlertDialogManager.debugDialog(this).show();
        }
        // This activity is passed as the listener, so a positive check ends in
        // OnUpdateCheckListener below.
        UpdateHelper.with(this).onUpdateCheck(this).check();
        new LoginView(this).LoginInit();
    }

    @Override
    public void OnUpdateCheckListener(String urlApp) {
        // Perbarui opens urlApp with ACTION_VIEW and lets the system choose the app for the link;
        // Nanti only closes the dialog, and the login form stays usable.
        AlertDialogManager.showAlertDialog(this, "Versi terbaru aplikasi telah tersedia, silakan perbarui aplikasi.")
                .setPositiveButton("Perbarui", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp))))
                .setNegativeButton("Nanti", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
