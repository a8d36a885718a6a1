/*
 * A single callback serves HapusMatkul, KirimDataKrs and BatalKrsHandler. It dismisses the
 * caller's progress dialog, turns either the body or the parsed error body into one ResponseModel
 * and shows that model's message. When the model reports success, it starts a new
 * RencanaStudiHandler with the session token to reload the plan. It is package-private, so only
 * this package's handlers use it.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.model.ResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a change of the study plan (remove a class, submit, cancel): the server's message,
 * and on success the plan loaded again on the same screen.
 */
class KrsReply implements Callback<ResponseModel> {
    private Activity activity;
    private ProgressDialog progressDialog;

    KrsReply(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
        // Dismissed first in both callbacks so the spinner never outlives the reply.
        progressDialog.dismiss();
        try {
            ResponseModel model = response.isSuccessful() ? response.body()
                    : new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
            AlertDialog.Builder builder = AlertDialogManager.showAlertDialog(activity, model.getMessage());
            builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
            builder.show();
            // The reload runs while the message dialog is still open and takes its token from the
            // session, not from the handler that made the request.
            if (model.getSuccess()) {
                RencanaStudiHandler rencanaStudiHandler = new RencanaStudiHandler(activity);
                rencanaStudiHandler.token = new SessionClass(activity).getToken();
                rencanaStudiHandler.getView_Krs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseModel> call, Throwable t) {
        progressDialog.dismiss();
        // A transport failure shows only a toast and does not reload the plan.
        Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
    }
}
