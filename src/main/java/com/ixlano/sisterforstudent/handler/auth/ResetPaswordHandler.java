/*
 * Sends a forgot-password request and reports the server's answer in a dialog. A caller sets
 * username, type and versi_os, then calls getLupa_password. That method builds a JSON request,
 * encrypts it and enqueues getReset_password. A 2xx answer shows the body's message, an error
 * answer shows the "message" field of the error body, and a network failure shows a fixed text.
 * Each dialog's button calls reload, which restarts the current activity from its own intent.
 */
package com.ixlano.sisterforstudent.handler.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPaswordHandler {

    private Activity activity;
    private EncrDencrHandler encrDencrHandler;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    /**
     * Set by the caller before getLupa_password. The os field is not read there; the request's
     * "os" value is always the literal "android".
     */
    public String username, type, os, versi_os;
    private String streams;
    private String json;
    private AlertDialog.Builder builder;

    public ResetPaswordHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();
        // The request object is created once and reused, so each call overwrites the same four
        // keys.
        jsonObject = new JSONObject();
    }

    public void getLupa_password() {
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Mengirim Data Lupa Password");
        progressDialog.show();

        try {
            jsonObject.put("username", username);
            jsonObject.put("type", type);
            jsonObject.put("os", "android");
            jsonObject.put("version", versi_os);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // "\\n" is the two characters backslash and n; those sequences are stripped from the
        // encrypted text before sending.
        streams = json.replace("\\n", "");

        ServiceNode serviceNode = Server.autentikasi().create(ServiceNode.class);
        serviceNode.getReset_password(streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {

                    // body() is read before the status check. On a 2xx answer it must be non-null,
                    // or the NullPointerException is only logged and no dialog appears.
                    ResponseModel body = response.body();
                    if (response.isSuccessful()) {
                        // After the user taps OKE, the screen is restarted through reload.
                        builder = AlertDialogManager.showAlertDialog(activity, body.getMessage());
                        builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reload();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        // The error body is read as plain JSON rather than a ResponseModel, and
                        // must contain a "message" key. Otherwise the JSONException is only
                        // logged.
                        JSONObject jsonObjectError = new JSONObject(responseBody.string());
                        String message = jsonObjectError.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reload();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    // Any failure while building the dialog ends here. It is logged and only the
                    // progress dialog is closed.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {
                // "Coba Lagi" does not resend the request; it logs the error and restarts the
                // screen through reload.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t.printStackTrace();
                        reload();
                        dialog.dismiss();
                    }


                });
                builder.show();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Restarts the current activity by relaunching the intent it was started with.
     * overridePendingTransition(0, 0) around finish and FLAG_ACTIVITY_NO_ANIMATION on the intent
     * suppress the closing and opening animations. The screen therefore appears to refresh in
     * place.
     */
    private void reload() {
        Intent intent = activity.getIntent();
        activity.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }
}
