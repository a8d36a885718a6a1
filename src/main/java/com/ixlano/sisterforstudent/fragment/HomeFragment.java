/*
 * Home screen that greets the student and starts QR-based attendance. onCreateView fills HomeView
 * with the saved name and nim, wires the scan image to open CameraPresensi, and builds the version
 * label kept in versi. When the camera returns a barcode, onActivityResult asks for confirmation
 * and splits the scanned text into idRuang and ipRuang. Confirming runs CheckIpLocal, which reads
 * the public IP off the main thread and then sends idRuang, that IP, versi and the session token
 * through PresensiHandler.
 */
package com.ixlano.sisterforstudent.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.ixlano.sisterforstudent.BuildConfig;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.CameraPresensi;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.perkuliahan.PresensiHandler;
import com.ixlano.sisterforstudent.view.HomeView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private TextView tv_result;
    private SharedPreferences sharedPreferences;
    private ImageView im_presensi;

    /**
     * Set from the last scanned QR code in onActivityResult and read by CheckIpLocal when
     * attendance is sent.
     */
    private String idRuang, ipRuang;

    public static final int REQUEST_CODE = 100;
    public  static  final int REQUEST_CODE_FILE = 999;
    public  static  final int PERMISSION_REQUEST = 200;
    private String versi;
    private static final int REQUEST_CODE_QR_SCAN = 101;
    private final String TAG = "QRCScanner-MainActivity";

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_home, container, false);

        getActivity().setTitle("Sister For Student");
        sharedPreferences = getActivity().getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);

        HomeView homeView = new HomeView(getActivity());
        homeView.nama = sharedPreferences.getString("nama","");
        homeView.nim = sharedPreferences.getString("nim","");
        homeView.initHome();

        im_presensi = view.findViewById(R.id.im_scan);
        im_presensi.setOnClickListener(this);

        String buildTypes = BuildConfig.BUILD_TYPE;
        // String.matches needs the whole build type to match, so status is true only when it is
        // exactly beta, not when it merely contains beta.
        boolean status = buildTypes.matches("beta");
        String version = "";

        // If the package lookup fails, version stays empty, so the label becomes an empty string
        // or just the Beta Version prefix.
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // For a versionName X, this gives versi X on non-beta builds and Beta Version X on beta
        // builds.
        if (status != true) {
            versi = String.format(version);

        }else {
            versi = String.format("Beta Version "+ version);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(getActivity(), CameraPresensi.class), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result for REQUEST_CODE is handled; cancelled scans and other request
        // codes are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final Barcode barcode = data.getParcelableExtra("barcode");
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                AlertDialog dialog = builder.create();
                dialog.setTitle("Scan QR Code Berhasil");
                dialog.setMessage("Apakah anda yakin akan melakukan presensi ? ");
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ya, Saya Yakin!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new CheckIpLocal().execute();
                        dialog.dismiss();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Tidak, Batalkan!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // show() returns at once, and the fields below are set in the same call, so
                // idRuang and ipRuang already hold this scan's values before the user can confirm.
                dialog.show();

                // The QR text holds fields separated by ';'. For "A;B", idRuang is A and ipRuang
                // is B; a text without ';' is the room id alone.
                String[] qrFields = String.valueOf(barcode.displayValue).split(";");
                idRuang =  qrFields[0];
                ipRuang = qrFields.length > 1 ? qrFields[1] : null;
            }
        }
    }


    /**
     * Runs the public-IP lookup on a background thread and acts on the result on the main thread.
     */
    public class CheckIpLocal extends AsyncTask<Void, Void, Void>{
        public String ipPublic;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                URL url = new URL(BuildConfig.IP_PUBLIC_URL);
                URLConnection connection = url.openConnection();
                // Only the first line of the response is taken as the IP, and try-with-resources
                // closes the reader.
                try (BufferedReader inFromServer = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    ipPublic = inFromServer.readLine();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null IP shows an error dialog asking the user to join the room wifi and log in to
            // the campus gateway, and no attendance is sent.
            if (ipPublic == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                AlertDialog dialog = builder.create();
                dialog.setIcon(R.drawable.ic_logout);
                dialog.setTitle("Oops!");
                dialog.setMessage("Terjadi kesalahan! \nPastikan anda telah terhubung dengan wifi ruang dan login Gateway campus https://gw.campus.example ");
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }else{
                // Uses versi from onCreateView and idRuang from the confirmed scan; ipRuang is not
                // passed to the handler.
                PresensiHandler presensiHandler = new PresensiHandler(getActivity());
                presensiHandler.versi = versi;
                presensiHandler.idruang = idRuang;
                presensiHandler.ippublik = ipPublic;
                SessionClass sessionClass = new SessionClass(getActivity());
                presensiHandler.token = sessionClass.getToken();
                presensiHandler.getPresensi();
            }
            super.onPostExecute(result);
        }
    }
}
