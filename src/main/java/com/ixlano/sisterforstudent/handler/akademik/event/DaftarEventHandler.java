/*
 * Registers the user for an event through the event API, in one of two variants, and then restarts
 * the screen. The caller sets id_event, phone and, for the first variant, kdprovider, then calls
 * getDaftarEventUnej or getDaftarEventOrmawa. Each builds a JSON body in the shared jsonObject,
 * encrypts it with EncrDencrHandler, and enqueues it with the session token. On success the
 * variant's detail loader runs and reload restarts the activity. Errors show the server's
 * "message" or a generic text in an AlertDialog, and each outcome dismisses the ProgressDialog.
 */
package com.ixlano.sisterforstudent.handler.akademik.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixlano.sisterforstudent.config.api.EventApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaftarEventHandler {
    /**
     * These fields are read only when a request is built, so they must be assigned before either
     * registration method is called.
     */
    public String phone, id_event, kdprovider;

    private AlertDialog.Builder builder;
    private Activity activity;
    private ProgressDialog progressDialog;
    private EncrDencrHandler encrDencrHandler;
    private SessionClass sessionClass;
    /**
     * One JSONObject is reused across calls. put overwrites keys of the same name, but keys that
     * only one method writes remain. For example, calling the first method and then the second on
     * one instance also sends idevent and kdprovider.
     */
    private JSONObject jsonObject;
    private String json;
    private String streams;

    public DaftarEventHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();
        sessionClass = new SessionClass(activity);
        jsonObject = new JSONObject();
    }

    public void getDaftarEventUnej() {
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Mengirim Data Lupa Password");
        progressDialog.show();

        try {
            // In org.json, putting a null value removes the key, so an unassigned field is left
            // out of the body rather than sent as null.
            jsonObject.put("idevent", id_event);
            jsonObject.put("nohp", phone);
            jsonObject.put("kdprovider", kdprovider);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // The "\\n" literal removes the two-character sequence of a backslash followed by n from
        // the encrypted text, not real line-break characters.
        streams = json.replace("\\n", "");
        EventApi api = Server.akademik().create(EventApi.class);
        api.daftarEvent(sessionClass.getToken(), streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<ResponseModel> call, @NotNull Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseModel responseModel = response.body();
                        // The server's success message is shown, and the follow-up steps run only
                        // when the user presses OKE.
                        builder = AlertDialogManager.showAlertDialog(activity, responseModel.getMessage());
                        builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // DetailEventUnej.getOrmawa is invoked first, then reload finishes
                                // and restarts this activity.
                                new DetailEventUnej(activity).getOrmawa();
                                reload();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        // Only the progress dialog is dismissed here; the alert built above stays
                        // on screen.
                        progressDialog.dismiss();
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        // The error body must contain a "message" field. Otherwise the
                        // JSONException is caught and the generic dialog is shown through
                        // onFailure.
                        String tv_message = new JSONObject(responseBody.string()).getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, tv_message);
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Here "Coba Lagi" reloads the activity rather than resending the
                                // request.
                                reload();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routes decryption and parsing errors to the same generic dialog used for
                    // network failures.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseModel> call, final @NotNull Throwable t) {
                // The button in this dialog only dismisses it and prints the stack trace; no
                // request is retried.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem "+"\natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        t.printStackTrace();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * This variant sends the id under "ideventormawa" and writes no kdprovider. On success it
     * shows no confirmation dialog.
     */
    public void getDaftarEventOrmawa() {
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Mengirim Data Lupa Password");
        progressDialog.show();

        try {
            jsonObject.put("ideventormawa", id_event);
            jsonObject.put("nohp", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n", "");
        EventApi api = Server.akademik().create(EventApi.class);
        api.daftarEventOrmawa(sessionClass.getToken(), streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<ResponseModel> call, @NotNull Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseModel responseModel = response.body();
                        // On success, DetailDataEventOrmawa.getDataOrmawa runs and the activity
                        // reloads at once, with no message to the user.
                        new DetailDataEventOrmawa(activity).getDataOrmawa();
                        reload();
                        progressDialog.dismiss();
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        String tv_message = new JSONObject(responseBody.string()).getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, tv_message);
                        // Unlike the other variant, this error button only closes the dialog and
                        // does not reload.
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseModel> call, final @NotNull Throwable t) {
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem "+"\natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        t.printStackTrace();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }

    // Restarts the current activity without transition animations
    private void reload() {
        // The activity's own intent is reused, so the restarted instance gets the same extras.
        Intent intent = activity.getIntent();
        // overridePendingTransition(0, 0) around finish and the no-animation flag on the intent
        // keep both the exit and the relaunch free of transitions.
        activity.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Finishing before startActivity replaces the current instance instead of stacking a
        // second one on top of it.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }
}
