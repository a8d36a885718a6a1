/*
 * Shows the internship attendance screen: it places a MapsPresensi fragment, fetches internship
 * details through a PresensiMagangHandler, listens for connectivity changes and asks for GPS
 * updates. The attendance button copies the longitude and latitude held in SessionClass into the
 * handler's lokasi field and then calls insertPresensiMagang. That means the position sent is
 * whatever the session holds at tap time. Each resume re-attaches the connectivity listener and
 * re-checks GPS. The receiver and location updates registered in onCreate are released in
 * onDestroy.
 */
package com.ixlano.sisterforstudent.activity.PresensiMagang;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.Presensi.MapsPresensi;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.CheckConnection;
import com.ixlano.sisterforstudent.config.util.VersionApp;

import java.text.SimpleDateFormat;

/**
 * Acts as its own connectivity listener and GPS LocationListener; onLocationChanged does nothing,
 * so positions reach the attendance request only through SessionClass.
 */
public class PresensiMagang extends AppCompatActivity implements
        View.OnClickListener,
        CheckConnection.ConnectionReceiverListener,
        LocationListener {
    /**
     * Set to the current instance in onCreate and read by the attendance button's click handler to
     * build SessionClass.
     */
    private PresensiMagang main;
    private Button buttonPresensiMagang;
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    private FloatingActionButton imageViewScan, imageViewFinger;
    public static final int REQUEST_CODE = 100;
    protected LocationManager mLocationManager;
    private static final String TAG = PresensiMagang.class.getSimpleName();
    private String ipakses, ippublik, versi, lokasi;
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult; other
     * codes reach super only.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    // Notification Error GPS
    private static final int GPS_ENABLE_REQUEST = 0x1001;
    private ImageView im_status_lokasi;
    private Fragment fragment;
    private CheckConnection checkConnection;
    private AlertDialog.Builder builder;
    private VersionApp versionApp;
    private TextView label_monitor;
    private SessionClass sessionClass;
    private boolean serviceStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presensi_magang);
        getSupportActionBar().hide();
        main = this;

        buttonPresensiMagang = findViewById(R.id.buttonPresensiMagang);
        sessionClass = new SessionClass(PresensiMagang.this);
        // The same handler instance serves both the details request started here and every later
        // attendance tap, so state it keeps between requests is shared by them.
        PresensiMagangHandler presensiMagangHandler = new PresensiMagangHandler(PresensiMagang.this);
        presensiMagangHandler.infoMagang();

        // Internet checker
        checkConnection = new CheckConnection();
        // Paired with unregisterReceiver in onDestroy; the listener that receives its callbacks is
        // attached in onResume.
        registerReceiver(checkConnection, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // END CHECKING Internet checker

        versionApp = new VersionApp(PresensiMagang.this);
        fragment = new MapsPresensi();
        // addToBackStack records this replace, so super.onBackPressed pops it; onBackPressed then
        // calls finish, so a single back press still leaves the screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();

        versi = new VersionApp(this).getVersi();
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Formatter.formatIpAddress turns the int IPv4 address from WifiInfo into dotted form;
        // with no Wi-Fi address the int is 0 and the text is 0.0.0.0.
        ipakses = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        // Location
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission, onCreate ends here: no GPS updates are requested and
        // the attendance button gets its click handler only once the permission that MapsPresensi
        // asks for is granted (onRequestPermissionsResult recreates the screen).
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Minimum time 0 and distance 0 ask for every GPS fix; registering this activity also
        // makes onProviderDisabled fire when GPS is switched off.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

        buttonPresensiMagang.setOnClickListener(v -> {
            // Longitude comes first: longitude 110.4 and latitude -7.8 give "110.4, -7.8".
            presensiMagangHandler.lokasi = new SessionClass(main).getLokasi_long() + ", " + new SessionClass(main).getLokasi_lat();
            presensiMagangHandler.insertPresensiMagang();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume so connectivity changes are forwarded to the current instance.
        checkConnection.setConnectionReceiverListener(this);
        cekgps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(checkConnection);
        // Stops GPS callbacks from reaching this instance after it is destroyed.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        fragment = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Only the GPS provider is checked, so a network-only location setting still counts as off.
     * When it is off, the attendance location stored in SessionClass is cleared, and a dialog
     * follows.
     */
    public void cekgps() {
        boolean statusOfGPS;
        LocationManager locMgr = (LocationManager) getSystemService(LOCATION_SERVICE);
        statusOfGPS = locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!statusOfGPS) {
            SessionClass sessionClass = new SessionClass(PresensiMagang.this);
            sessionClass.clearLocation_attendence();
            showDialogGps();
        }
    }

    /**
     * Not cancelable, so the only way out is the button, which dismisses the dialog and opens
     * location settings. cekgps and onProviderDisabled can each show one.
     */
    private void showDialogGps() {
        builder = AlertDialogManager.showAlertDialog(PresensiMagang.this, "Mohon untuk mengaktifkan GPS");
        builder.setNegativeButton("Aktifkan", (dialog, i) -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_ENABLE_REQUEST));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * LENGTH_INDEFINITE keeps the message up until its action is tapped or it is replaced.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content), getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE).setAction(getString(actionStringId), listener).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the permission request was interrupted before the user
            // answered.
            if (grantResults.length <= 0) {
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Permission granted, updates requested, starting location updates");
                // Recreating destroys this instance, unregistering its receiver, then runs
                // onCreate again, which sends a new details request.
                recreate();
            } else {
                // A denial shows a persistent snackbar whose action opens this app's details page
                // in system settings; FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
                showSnackbar(R.string.permission_denied_explanation, R.string.setting, view -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnect) {
        showInternetDialog(isConnect);
    }

    public void showInternetDialog(boolean isConnect) {
        // Each reported disconnect shows a new dialog; reconnecting only logs.
        if (!isConnect) {
            builder = AlertDialogManager.showAlertDialogTitle(PresensiMagang.this, "Anda tidak terhubung dengan koneksi internet", 2, "Mohon untuk mengaktifkan Paket data, Wifi atau non aktifkan mode pesawat terlebih dahulu. agar dapat terhubung kembali");
            builder.setNegativeButton("Tutup", (dialog, i) -> dialog.dismiss());
            builder.show();
        } else {
            Log.d(TAG, "Koneksi: Anda telah kembali online");
        }
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        // BadTokenException is thrown when the dialog's window can no longer be attached, such as
        // while the activity is finishing; it is logged and no dialog is shown.
        try {
            showDialogGps();
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "GPS On");
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
