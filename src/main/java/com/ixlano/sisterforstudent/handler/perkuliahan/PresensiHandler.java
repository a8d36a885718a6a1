/*
 * Submits one attendance record to the lecture service and shows the server's reply in a dialog.
 * The caller assigns the public input fields and then calls getPresensi. That method adds the
 * device IP and session data, encrypts the JSON with EncrDencrHandler and posts it with the
 * session token through Retrofit. The callback reads "messages" from a decrypted success payload
 * or "message" from the error body. Any exception in that path is routed to onFailure, which shows
 * a generic retry dialog.
 */
package com.ixlano.sisterforstudent.handler.perkuliahan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.camera.ScanFromFile;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.GetIpAddress;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.JadwalByTanggalView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresensiHandler {

    /**
     * getPresensi reads versi, idruang, kodeqr, status_presensi and ippublik into the request, so
     * they must be set first; json and streams receive the encrypted payload during the call.
     */
    public String versi, idruang, kodeqr, lokasi, status_presensi, ipakses, streams, json, ippublik, ssid, token;
    private ProgressDialog progressDialog;

    private EncrDencrHandler encrDencrHandler;
    private JSONObject jsonObject;
    private Activity activity;
    private AlertDialog.Builder builder;

    public PresensiHandler(Activity activity) {

        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        // The JSON object is a field reused across calls, and put replaces an existing key, so
        // each new call overwrites the previous values.
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();

    }

    public void getPresensi(){

        progressDialog.setTitle("Sedang Proses");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        try {
            jsonObject.put("versi", versi);
            jsonObject.put("idruang", idruang);
            // The access IP is taken from the device at call time, not from the ipakses field.
            jsonObject.put("ipakses", new GetIpAddress(activity).getIPAddress(true));
            jsonObject.put("kode", kodeqr);
            // The location comes from the stored session, not from the lokasi field.
            jsonObject.put("lokasi", new SessionClass(activity).getLocation_attendence());
            jsonObject.put("stsjenisabsensi", status_presensi);
            jsonObject.put("ippublik", ippublik);
            // The boolean from the session is sent as the text "true" or "false".
            jsonObject.put("stsfake",String.valueOf(new SessionClass(activity).isMock_location()));

        } catch (JSONException e) {
            // A JSONException is only logged, so the request still goes out with whatever keys
            // were put before it.
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // Removes each two-character sequence of backslash and "n" from the encrypted text before
        // sending.
        streams = json.replace("\\n", "");

        // The call is asynchronous; the progress dialog stays up until one of the callbacks
        // dismisses it.
        Server.perkulihan().create(ServiceNode.class).getPresensi(new SessionClass(activity).getToken(), streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()){

                        ResponseModel model = response.body();

                        // The success body carries an encrypted streams value; note the key here
                        // is "messages", while the error body uses "message".
                        String value = encrDencrHandler.getDecrypt(model.getStreams());
                        String messages = new JSONObject(value).getString("messages");

                        builder = AlertDialogManager.showAlertDialog(activity, messages);
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The stored attendance location is cleared only after the user
                                // confirms a successful submission. The schedule calendar is then
                                // rebuilt where the screen shows it (home), and an attendance
                                // from an image file ends its screen.
                                new SessionClass(activity).clearLocation_attendence();
                                if (activity.findViewById(R.id.label_tanggal) != null) {
                                    new JadwalByTanggalView(activity).initCalendar();
                                }
                                dialogInterface.dismiss();
                                if (activity instanceof ScanFromFile) {
                                    activity.finish();
                                }
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();

                    }else{

                        ResponseBody error_body = response.errorBody();
                        // If the error body is not JSON or lacks "message", the JSONException
                        // lands in the catch below and the generic failure dialog is shown.
                        String error_message = new JSONObject(error_body.string()).getString("message");

                        builder = AlertDialogManager.showAlertDialog(activity, error_message);
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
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
                    // Calls onFailure directly, so a malformed reply looks to the user the same as
                    // a network failure.
                    onFailure(call, e);
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {

                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        t.printStackTrace();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                // Guarded because an exception in onResponse can arrive here before or after the
                // progress dialog was dismissed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });

    }



}
