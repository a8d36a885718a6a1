/*
 * Loads one category's questions with an encrypted request, shows them in a list, and keeps the
 * period and academic year from the reply. Only a successful load sets those two values, and
 * selesai later sends them together with the category and the location. The request body and the
 * reply streams are both encrypted with EncrDencrHandler, but error bodies are read as plain JSON.
 */
package com.ixlano.sisterforstudent.activity.survey;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.adapter.survey.PertanyaanAdapter;
import com.ixlano.sisterforstudent.config.api.SurveyApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.handler.akademik.survey.PostJawaban;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.model.survey.PertanyaanModel;

import org.json.JSONObject;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The questions of one survey category (extra "kdkategori"); answers are sent as they are given.
 * "Selesai" (shown while "status_selesai" is "0") finishes the category with the device location.
 */
public class DetailSurvey extends AppCompatActivity {
    /**
     * periode and thnAkademik stay null until the question list has loaded.
     */
    private String kdkategori, periode, thnAkademik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_survey);
        kdkategori = getIntent().getStringExtra("kdkategori");
        Button button_selesai = findViewById(R.id.button_selesai);
        // Only the exact string "0" shows the button, so a missing extra hides it.
        button_selesai.setVisibility("0".equals(getIntent().getStringExtra("status_selesai")) ? View.VISIBLE : View.GONE);
        button_selesai.setOnClickListener(v -> selesai());
        getPertanyaan();
    }

    private void getPertanyaan() {
        EncrDencrHandler encrDencrHandler = new EncrDencrHandler();
        String streams;
        try {
            // The body is {"kdkategori": ...} encrypted, with every backslash-n sequence removed
            // from the ciphertext; if encryption throws, no request is made and nothing is shown.
            streams = encrDencrHandler.getEncrypt(new JSONObject().put("kdkategori", kdkategori).toString()).replace("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Server.akademik().create(SurveyApi.class).listSurvey(new SessionClass(this).getToken(), streams)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                // {periode, thnakademik, pertanyaan: [...]}
                                JSONObject json = new JSONObject(encrDencrHandler.getDecrypt(response.body().getStreams()));
                                // Both values are kept on the activity for selesai, and
                                // thnAkademik is also handed to the question adapter.
                                periode = json.getString("periode");
                                thnAkademik = json.getString("thnakademik");
                                PertanyaanModel[] list = new Gson().fromJson(json.getJSONArray("pertanyaan").toString(), PertanyaanModel[].class);
                                RecyclerView rc_pertanyaan = findViewById(R.id.rc_pertanyaan);
                                rc_pertanyaan.setLayoutManager(new LinearLayoutManager(DetailSurvey.this));
                                // Each successful load builds a new adapter from the parsed array.
                                rc_pertanyaan.setAdapter(new PertanyaanAdapter(Arrays.asList(list), DetailSurvey.this, thnAkademik));
                            } else {
                                // A non-2xx reply is read as plain JSON with a message key and
                                // shown as a toast; if that parse fails, the catch only logs it.
                                String message = new JSONObject(response.errorBody().string()).getString("message");
                                Toast.makeText(DetailSurvey.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // A network failure shows a generic toast and leaves the list empty.
                        Toast.makeText(DetailSurvey.this, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Sends the finish with the last known GPS location ("longitude,latitude"). */
    private void selesai() {
        // Without fine location the permission is requested and the method returns; nothing here
        // retries, so the student taps Selesai again after granting it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        // Only the last known GPS fix is used; it is null when GPS has no fix yet, and the next
        // check reports that case.
        Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            Toast.makeText(this, "Lokasi belum ditemukan, aktifkan GPS lalu coba lagi", Toast.LENGTH_LONG).show();
            return;
        }
        PostJawaban postJawaban = new PostJawaban(this);
        postJawaban.kdkategori = kdkategori;
        postJawaban.periode = periode;
        postJawaban.thnAkademik = thnAkademik;
        // Longitude comes first, so longitude 110.4 and latitude -7.7 give "110.4,-7.7".
        postJawaban.longLat = location.getLongitude() + "," + location.getLatitude();
        postJawaban.selesai_Survey();
    }
}
