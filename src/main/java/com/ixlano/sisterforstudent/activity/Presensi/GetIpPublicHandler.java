/*
 * Chains two network steps: a public-IP lookup, whose JSON answer feeds a PresensiHandler that
 * then records the attendance. The activity and the four attendance values are captured at
 * construction and copied into a new PresensiHandler only after the lookup succeeds. Every
 * failure, whether from the network or from parsing, ends in the same Wi-Fi hint dialog.
 */
package com.ixlano.sisterforstudent.activity.Presensi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixlano.sisterforstudent.BuildConfig;
import com.ixlano.sisterforstudent.config.api.IppublicEndpoint;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.perkuliahan.PresensiHandler;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Looks up the device's public IP (IppublicEndpoint on BuildConfig.IP_PUBLIC_URL, answer
 * {"ip": ...}) and then records the room attendance with PresensiHandler. Without a public IP the
 * student is told to join the room's Wi-Fi and the campus gateway, as on the home screen. The
 * room's IP (ipRuang) is not sent.
 */
public class GetIpPublicHandler {

    private final Activity activity;
    private final String idRuang, versi, lokasi, statusPresensi;

    public GetIpPublicHandler(Activity activity, String idRuang, String ipRuang, String versi, String lokasi, String statusPresensi) {
        this.activity = activity;
        this.idRuang = idRuang;
        this.versi = versi;
        this.lokasi = lokasi;
        this.statusPresensi = statusPresensi;
    }

    public void doGetIp() {
        // Callbacks are posted to the main looper, so PresensiHandler and the dialog run on the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Retrofit.Builder().baseUrl(BuildConfig.IP_PUBLIC_URL).callbackExecutor(handler::post).build()
                .create(IppublicEndpoint.class).getIppublic().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for a non-2xx reply, so that case, a non-JSON
                    // body and a missing ip key all fall into the catch below.
                    String ippublik = new JSONObject(response.body().string()).getString("ip");
                    // All five fields are set before getPresensi is called, and each lookup makes
                    // a new handler.
                    PresensiHandler presensiHandler = new PresensiHandler(activity);
                    presensiHandler.versi = versi;
                    presensiHandler.idruang = idRuang;
                    presensiHandler.lokasi = lokasi;
                    presensiHandler.ippublik = ippublik;
                    presensiHandler.status_presensi = statusPresensi;
                    presensiHandler.getPresensi();
                } catch (Exception e) {
                    e.printStackTrace();
                    showGagal();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors, such as having no connection, get the same hint as a bad reply.
                t.printStackTrace();
                showGagal();
            }
        });
    }

    private void showGagal() {
        AlertDialogManager.showAlertDialog(activity, "Terjadi kesalahan! \nPastikan anda telah terhubung dengan wifi ruang dan login Gateway campus https://gw.campus.example ")
                .setNegativeButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
