/*
 * Scans a QR code with the camera and returns the first one found to the caller. The camera source
 * is built in onCreate but started only once the preview surface exists and camera permission is
 * granted; if permission has to be asked for, onRequestPermissionsResult calls startCamera again.
 * Detections arrive in receiveDetections, which sets the result and finishes. The surface callback
 * stops the camera when the surface goes away, and onDestroy releases it.
 */
package com.ixlano.sisterforstudent.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.ixlano.sisterforstudent.R;

import java.io.IOException;

/**
 * Scans a room QR code with the camera (GMS Vision) for the home screen: the first code seen is
 * returned with RESULT_OK as the Parcelable extra "barcode" (a Vision Barcode, whose displayValue
 * is "idruang;ipruang").
 */
public class CameraPresensi extends AppCompatActivity implements Detector.Processor<Barcode> {

    /**
     * Request code checked again in onRequestPermissionsResult; the two places must use the same
     * value.
     */
    private static final int REQUEST_CAMERA = 1;
    private CameraSource cameraSource;
    private SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_presensi);
        setTitle("Scan QR Ruang");

        // Only QR codes are detected, and this activity is the detector's processor, so each
        // frame's results reach receiveDetections.
        BarcodeDetector detector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();
        detector.setProcessor(this);
        cameraSource = new CameraSource.Builder(this, detector).setAutoFocusEnabled(true).build();

        surfaceView = findViewById(R.id.surfaceView);
        // Starting the camera needs a live surface, so the start is tied to surfaceCreated instead
        // of onCreate.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                startCamera();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // Only stops the preview; the camera source itself is released in onDestroy.
                cameraSource.stop();
            }
        });
    }

    private void startCamera() {
        // Without permission the camera is not started here; the answer to the request comes back
        // to onRequestPermissionsResult, which calls this method again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            cameraSource.start(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request starts the camera; a denial leaves the screen idle with no
        // message.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraSource.release();
    }

    /**
     * Required by Detector.Processor; there is nothing to free here because cameraSource is
     * released in onDestroy.
     */
    @Override
    public void release() {
    }

    /** Called by the detector on the camera's frame thread. */
    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> barcodes = detections.getDetectedItems();
        // Frames with no code are ignored; when one frame holds several codes, the one at index 0
        // is returned.
        if (barcodes.size() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("barcode", barcodes.valueAt(0)));
            finish();
        }
    }
}
