/*
 * getGantiPassword packs the four public fields into JSON, encrypts it as streams and posts it to
 * the authentication module with the session token. The progress dialog is shown before the call
 * and dismissed first in both callbacks. A successful reply shows the body's message; an error
 * reply shows the "message" field parsed from the error body with a retry button; a transport
 * failure shows a fixed text. The one builder field is overwritten by whichever callback runs.
 */
package com.ixlano.sisterforstudent.handler.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a password change with the session's token. Set pswd_lama, pswd_baru, pswd_baru_konf and
 * ipakses first. The server's message is shown; after a change, OKE closes the screen.
 */
public class GantiPasswordHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private EncrDencrHandler encrDencrHandler;
    private AlertDialog.Builder builder;
    /**
     * Read when getGantiPassword runs, not at construction; JSONObject.put with a null value
     * removes the key, so an unset field is simply missing from the payload.
     */
    public String pswd_lama, pswd_baru, pswd_baru_konf, ipakses;

    public GantiPasswordHandler(Activity activity) {
        this.activity = activity;
        // One dialog instance is created here and reused by every call on this handler.
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();
    }

    public void getGantiPassword() {
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Mengganti Password ...");
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pswd_lama", pswd_lama);
            jsonObject.put("pswd_baru", pswd_baru);
            // The confirmation travels under the key "pswd_konfirmasi", not under the field's own
            // name.
            jsonObject.put("pswd_konfirmasi", pswd_baru_konf);
            jsonObject.put("ipakses", ipakses);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Removes every two-character backslash-n sequence from the encrypted text before it is
        // sent as streams.
        String streams = encrDencrHandler.getEncrypt(jsonObject.toString()).replace("\\n", "");

        ServiceNode serviceNode = Server.autentikasi().create(ServiceNode.class);
        serviceNode.postGantiPass(new SessionClass(activity).getToken(), streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Dismissed before any alert so that it never stays on top of the server's
                // message.
                progressDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        builder = AlertDialogManager.showAlertDialog(activity, response.body().getMessage());
                        builder.setPositiveButton("OKE", (dialog, which) -> activity.finish());
                    } else {
                        // The error body can be read only once and must be a JSON object with a
                        // "message" key; any other body throws here, and the catch below then
                        // shows no dialog.
                        String message = new JSONObject(response.errorBody().string()).getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", (dialog, which) -> dialog.dismiss());
                    }
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                progressDialog.dismiss();
                // Retrofit also reports an unconvertible reply here, so this text covers both
                // network and parse failures.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", (dialog, which) -> dialog.dismiss());
                builder.show();
            }
        });
    }
}
