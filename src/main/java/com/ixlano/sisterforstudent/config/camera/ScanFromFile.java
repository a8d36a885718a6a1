/*
 * Lets a student record room attendance from a saved picture instead of the live camera. onCreate
 * opens the system content picker for any image type, and the pick comes back to onActivityResult,
 * which runs decode and then either reports that nothing was found or asks for confirmation. Only
 * the confirm button passes the decoded fields, the session location and the app version on to
 * GetIpPublicHandler; cancelling the picker or the confirmation ends the screen.
 */
package com.ixlano.sisterforstudent.config.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixlano.sisterforstudent.activity.Presensi.GetIpPublicHandler;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.VersionApp;

import java.io.InputStream;

/**
 * Room QR attendance from an image file: the student picks an image, its QR code
 * ("idruang;ipruang") is decoded with ZXing and, once confirmed, the attendance is recorded as the
 * camera scan on PresensiMain does it. An image without a QR code says so.
 */
public class ScanFromFile extends AppCompatActivity {

    private static final int REQUEST_PICK_IMAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Presensi dari File");
        // Skipped when the activity is recreated with saved state, so a rotation while the picker
        // is open does not launch a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or a result for another request code closes the screen
        // without any dialog.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        String result = decode(data.getData());
        if (result == null) {
            AlertDialogManager.showAlertDialog(this, "QR Code tidak ditemukan pada gambar")
                    .setNegativeButton("OK", (dialog, which) -> finish())
                    .show();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Scan QR Code Berhasil");
        dialog.setMessage("Apakah anda yakin akan melakukan presensi ? ");
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ya, Saya Yakin!", (dialogInterface, which) -> {
            // The decoded text is split on semicolons: "A;B" gives room id "A" and room IP "B",
            // while text without a semicolon yields one element and a null IP.
            String[] qr = result.split(";");
            SessionClass sessionClass = new SessionClass(this);
            // Longitude comes first, then latitude, joined by a comma and a space.
            String lokasi = sessionClass.getLokasi_long() + ", " + sessionClass.getLokasi_lat();
            new GetIpPublicHandler(this, qr[0], qr.length > 1 ? qr[1] : null, new VersionApp(this).getVersi(), lokasi, "1").doGetIp();
            dialogInterface.dismiss();
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Tidak, Batalkan!", (dialogInterface, which) -> finish());
        dialog.show();
    }

    /** The text of the image's QR code, or null when it has none. */
    private String decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data that is not an image; the next line then throws,
            // and the catch turns that into a null result.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // MultiFormatReader tries every barcode format it supports, not only QR, and throws
            // when none is found, which also ends in null.
            return new MultiFormatReader().decode(image).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
