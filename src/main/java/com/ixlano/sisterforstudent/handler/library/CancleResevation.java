/*
 * Cancels one book reservation on the server and then refreshes the reservation list.
 * cancle_reservation shows a progress dialog, encrypts a JSON body holding reserve_id and posts it
 * with the session token. The callback shows the server's message on success, or the error body's
 * message otherwise. Pressing "OKE" after success runs reload, which asks a new
 * ListReservationHandler for the current list. Exceptions thrown while reading the reply go to
 * onFailure, which shows a generic alert and dismisses the progress dialog.
 */
package com.ixlano.sisterforstudent.handler.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.ixlano.sisterforstudent.config.api.LibraryApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancleResevation {
    private Activity activity;
    private ProgressDialog progressDialog;
    private SessionClass sessionClass;
    private EncrDencrHandler encrDencrHandler;
    private JSONObject jsonObject;
    private String streams,json;
    private AlertDialog.Builder builder;
    /**
     * The caller sets this before cancle_reservation; it is sent as a number under the key
     * "reserveid", and left at its default 0 the request still goes out carrying 0.
     */
    public int reserve_id;

    public CancleResevation(Activity activity){
        this.activity = activity;
        sessionClass = new SessionClass(activity);
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();
    }
    public void cancle_reservation(){
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Pembatalan Reservasi Buku ...");
        progressDialog.show();

        try {
            // A new JSONObject on each call means each request carries only the current reserveid
            // and no entries from an earlier call.
            jsonObject = new JSONObject();
            jsonObject.put("reserveid",reserve_id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // After encryption, each two-character sequence of backslash followed by n is removed; the
        // Java literal does not match real newline characters.
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n","");

        Server.slims().create(LibraryApi.class).cancel_reserve(sessionClass.getToken(),streams)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()){
                                ResponseModel model = response.body();

                                // A successful reply without a body makes response.body() null, so
                                // getMessage throws into the catch and the generic failure alert
                                // appears instead.
                                builder = AlertDialogManager.showAlertDialog(activity,model.getMessage());
                                builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The list is reloaded only when the user presses "OKE",
                                        // so the refresh follows the user's reading of the result.
                                        reload();
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();

                                progressDialog.dismiss();
                            }else {
                                ResponseBody responseBody = response.errorBody();
                                // Error bodies must be JSON with a "message" field; otherwise the
                                // parse throws into the catch, which shows the failure alert.
                                JSONObject jsonObject = new JSONObject(responseBody.string());

                                String message = jsonObject.getString("message");
                                builder = AlertDialogManager.showAlertDialog(activity,message);
                                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();

                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            Log.e("Error",e.getMessage());
                            e.printStackTrace();
                            // Routing the exception to onFailure shows the generic alert and
                            // dismisses the progress dialog, so the dialog does not stay open
                            // after a bad reply.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, final Throwable t) {
                        builder = AlertDialogManager.showAlertDialog(activity,
                                "Terjadi Kesalahan Sistem \n" +
                                        "atau perikasa sambungan internet.");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stack trace is printed only when the user presses the
                                // button.
                                t.printStackTrace();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                });
    }

    private void reload(){
        // A fresh ListReservationHandler is created on each reload; it needs only the activity and
        // fetches the list itself.
        ListReservationHandler handler = new ListReservationHandler(activity);
        handler.getList_Reservation();
    }
}
