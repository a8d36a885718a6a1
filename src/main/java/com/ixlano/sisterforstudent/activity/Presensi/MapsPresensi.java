package com.ixlano.sisterforstudent.activity.Presensi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.session.SessionClass;

/**
 * The attendance location on PresensiMain and PresensiMagang: asks for the location permission
 * (request code 34, answered by the host activity), follows the GPS fixes, shows the position as
 * text (a map needs Google Play services and a key) and stores it in the session, where every
 * attendance call reads it.
 */
public class MapsPresensi extends Fragment implements LocationListener {

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private LocationManager locationManager;
    private TextView tv_lokasi;

    public MapsPresensi() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maps_presensi, container, false);
        tv_lokasi = view.findViewById(R.id.tv_lokasi);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Asked once here; the updates start in onResume, which runs again after the answer.
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasPermission()) {
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            onLocationChanged(location);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    private boolean hasPermission() {
        return ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stores "long, lat" (the form the QR paths send), the mock flag as the text "true" or
     * "false", and both coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {
        SessionClass sessionClass = new SessionClass(getActivity());
        sessionClass.lokasi_lat = String.valueOf(location.getLatitude());
        sessionClass.lokasi_long = String.valueOf(location.getLongitude());
        sessionClass.lokasi_presensi = sessionClass.lokasi_long + ", " + sessionClass.lokasi_lat;
        sessionClass.mock_lokasi = String.valueOf(location.isFromMockProvider());
        sessionClass.setLocation_attendence();
        tv_lokasi.setText("Lokasi anda : " + sessionClass.lokasi_lat + ", " + sessionClass.lokasi_long);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
