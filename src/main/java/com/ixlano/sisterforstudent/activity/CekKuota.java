/*
 * Shows the student's internet quota fetched from the server. getKuota runs when the screen opens
 * and on each refresh tap. Its callback decrypts the response's streams into JSON with unlimited,
 * kuota and totalkuota and fills KuotaView, using the unlimited bar when unlimited is true and a
 * max/progress bar otherwise. Error responses show the server's message in a dialog, and network
 * failures show a toast.
 */
package com.ixlano.sisterforstudent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.KuotaView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's internet quota (remaining of total MB, or unlimited); buttonRefresh asks again.
 */
public class CekKuota extends AppCompatActivity {
    /**
     * Kept as a field because the asynchronous callback writes to these views after onCreate has
     * returned.
     */
    private KuotaView kuotaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cek_kuota);
        kuotaView = new KuotaView(this);
        kuotaView.getButtonRefresh().setOnClickListener(view -> getKuota());
        getKuota();
    }

    private void getKuota() {
        // Each call builds a new service from Server.autentikasi() and sends the session token; on
        // Android, Retrofit runs the callback on the main thread, so the views can be changed
        // directly.
        Server.autentikasi().create(ServiceNode.class).cek_kuota(new SessionClass(this).getToken()).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        // The body carries an encrypted streams string, and its decrypted text is
                        // the JSON read below; a missing key throws and is caught, leaving the
                        // views as they were.
                        JSONObject kuota = new JSONObject(new EncrDencrHandler().getDecrypt(response.body().getStreams()));
                        boolean unlimited = kuota.getBoolean("unlimited");
                        int sisa = kuota.getInt("kuota");
                        int total = kuota.getInt("totalkuota");
                        // Exactly one bar is visible: the unlimited bar when unlimited is true,
                        // the down-counting bar otherwise.
                        kuotaView.getProgressBarUnlimited().setVisibility(unlimited ? View.VISIBLE : View.GONE);
                        ProgressBar progressDown = kuotaView.getProgressBarDown();
                        progressDown.setVisibility(unlimited ? View.GONE : View.VISIBLE);
                        // Max is set before progress because progress is clamped to the current
                        // max; with the default max of 100, a remaining 1500 would show as a full
                        // bar instead of 1500 of 5000.
                        progressDown.setMax(total);
                        progressDown.setProgress(sisa);
                        kuotaView.getTextViewKuota().setText(unlimited ? "Unlimited" : sisa + " MB");
                        kuotaView.getTextViewKuota2().setText(unlimited ? "Kuota tanpa batas" : "tersisa dari " + total + " MB");
                        kuotaView.getTextViewTotalKuota().setText("Total Kuota : " + (unlimited ? "Unlimited" : total + " MB"));
                    } else {
                        // The error body is parsed as a ResponseModel only to reuse its message
                        // field.
                        ResponseModel model = new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
                        AlertDialogManager.showAlertDialog(CekKuota.this, model.getMessage())
                                .setNegativeButton("Tutup", (dialog, which) -> dialog.dismiss()).show();
                    }
                } catch (Exception e) {
                    // Decryption or parsing failures are only logged, and the screen keeps its
                    // previous values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(CekKuota.this, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
