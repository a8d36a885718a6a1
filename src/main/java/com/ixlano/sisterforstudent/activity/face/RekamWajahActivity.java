package com.ixlano.sisterforstudent.activity.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.handler.auth.UploadFotoFace;

import java.io.ByteArrayOutputStream;

/**
 * The face photo used for face recognition: the stored one, or a photo taken with the camera and
 * uploaded with Simpan. Deleting is wired by UploadFotoFace.
 */
public class RekamWajahActivity extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 1;
    private UploadFotoFace uploadFotoFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekam_wajah);
        setTitle("Rekam Wajah");
        uploadFotoFace = new UploadFotoFace(this);
        uploadFotoFace.fotoLast();
        uploadFotoFace.lastFoto();
        findViewById(R.id.btn_capture_wajah).setOnClickListener(v ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE));
        findViewById(R.id.btn_simpan).setOnClickListener(v -> uploadFotoFace.uploadFoto());
    }

    /**
     * The camera's photo (its "data" extra) is shown and kept as Base64 JPEG for the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            uploadFotoFace.foto = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
            ((ImageView) findViewById(R.id.imageView9)).setImageBitmap(bitmap);
            findViewById(R.id.btn_simpan).setVisibility(View.VISIBLE);
        }
    }
}
