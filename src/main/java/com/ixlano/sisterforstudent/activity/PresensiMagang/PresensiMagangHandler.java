/*
 * Sends the two internship requests, infoMagang and insertPresensiMagang. Each fills a JSONObject,
 * encrypts its text with EncrDencrHandler and posts it through Retrofit with the session token.
 * Successful replies carry an encrypted streams value that is decrypted and parsed as JSON, while
 * error bodies are parsed as plain JSON. Both methods share one progress dialog, one JSONObject
 * and the builder field. Because of that, the "nim" key put by infoMagang is still in the object
 * and goes out with a later attendance request from the same instance. Any network or parsing
 * failure ends in the same dialog.
 */
package com.ixlano.sisterforstudent.activity.PresensiMagang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.GetIpAddress;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresensiMagangHandler {
    private static final String TAG = "TAG";
    public String nim;
    /**
     * Must be set before insertPresensiMagang; if it is still null, JSONObject.put removes the
     * "lokasi" key, so the payload carries none.
     */
    public String lokasi;
    public String ipakses;
    public String perangkat;
    public String mock;
    private AlertDialog.Builder builder;
    private Activity activity;
    private ProgressDialog progressDialog;
    private String json;
    private JSONObject jsonObject;
    private String streams;
    private EncrDencrHandler encrDencrHandler;
    /**
     * Brand "X" and model "Y1" give "X-Y1"; with release "11" the perangkat value becomes
     * "Android, X-Y1, 11".
     */
    final String perangkatz = Build.BRAND + "-" + Build.MODEL;
    final String os = Build.VERSION.RELEASE;

    public PresensiMagangHandler(Activity activity) {
        this.activity = activity;
        // Created once and reused by both requests; each request shows it, and every callback
        // branch dismisses it.
        progressDialog = new ProgressDialog(activity);
        // Kept across calls: keys are added or overwritten but never removed, so each request
        // sends the union of everything put so far.
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
    }

    public void insertPresensiMagang() {
        progressDialog.setTitle("Sedang Proses");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        try {
            jsonObject.put("ipakses", new GetIpAddress(activity).getIPAddress(true));
            jsonObject.put("lokasi", lokasi);
            jsonObject.put("perangkat", "Android, " + perangkatz + ", " + os);
            // String.valueOf turns the boolean into "true" or "false", so the server receives text
            // rather than a JSON boolean.
            jsonObject.put("mock", String.valueOf(new SessionClass(activity).isMock_location()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // The Java literal "\\n" is a backslash followed by n, so this removes those two-character
        // sequences from the ciphertext; actual newline characters are kept.
        streams = json.replace("\\n", "");

        Log.e(TAG , "presensi magang> " +  jsonObject.toString());
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, which lets them touch dialogs and views.
        Server.perkulihan().create(ServiceNode.class)
                .getInsertKehadiranMagang(new SessionClass(activity).getToken(), streams)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Any exception here, including a null body or a missing "message" key,
                        // is shown as a failure by the catch below.
                        try {
                            // isSuccessful covers HTTP 200 to 299; only then is the body read as
                            // encrypted ResponseModel data.
                            if (response.isSuccessful()) {
                                ResponseModel responseModel = response.body();
                                String dekrip = encrDencrHandler.getDecrypt(responseModel.getStreams());
                                System.out.println("DEKRIP RESPON : " +  dekrip);
                                // The decrypted text must be a JSON object with a "message" key,
                                // which is shown as is.
                                JSONObject jsonObject = new JSONObject(dekrip);
                                String message = jsonObject.getString("message");
                                builder = AlertDialogManager.showAlertDialog(activity, message);
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        // The stored attendance location is cleared only after a
                                        // successful reply and only when Ok is tapped, so the next
                                        // tap sends whatever the session holds by then.
                                        SessionClass sessionClass = new SessionClass(activity);
                                        sessionClass.clearLocation_attendence();
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                progressDialog.dismiss();
                            } else {
                                ResponseBody errorBody = response.errorBody();
                                // Unlike the success path, the error body is parsed without
                                // decryption; text that is not JSON with a "message" key throws
                                // and falls through to onFailure.
                                JSONObject jsonObject = new JSONObject(errorBody.string());
                                String message = jsonObject.getString("message");
                                builder = AlertDialogManager.showAlertDialog(activity, message);
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Calling onFailure directly reuses the generic dialog and dismisses
                            // the progress dialog, which this path would otherwise leave showing.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // The message is the same whatever the cause; "Coba Lagi" only prints the
                        // stack trace and dismisses the dialog, and no request is repeated.
                        builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \n" + "atau perikasa sambungan internet.");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                t.printStackTrace();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Started from onCreate before any attendance tap, so its "nim" is already in the shared
     * JSONObject when insertPresensiMagang runs.
     */
    public void infoMagang() {
        progressDialog.setTitle("Sedang Proses");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        try {
            jsonObject.put("nim", new SessionClass(activity).getNim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n", "");

        Log.e(TAG , "info magang> " +  jsonObject.toString());
        Server.perkulihan().create(ServiceNode.class)
                .getInfoMagang(new SessionClass(activity).getToken(), streams)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResponseModel responseModel = response.body();
                                String dekrip = encrDencrHandler.getDecrypt(responseModel.getStreams());
                                Log.e(TAG, "DEKRIP INFO MAGANG : " + dekrip);
                                JSONObject jsonObject = new JSONObject(dekrip);
                                // getString throws when a key is missing, so a reply lacking any
                                // of these five fields shows nothing and goes to onFailure.
                                String namamitra = jsonObject.getString("namamitra");
                                String alamatmitra = jsonObject.getString("alamatmitra");
                                String notelpmitra = jsonObject.getString("notelpmitra");
                                String pembimbing = jsonObject.getString("namapembimbing");
                                String namaspv = jsonObject.getString("namaspv");

                                // The views are looked up in the activity passed to the
                                // constructor; its layout must contain all five IDs, since a
                                // missing one throws inside the try and ends in the failure
                                // dialog.
                                TextView textViewNamaMitra = activity.findViewById(R.id.textViewNamaMitra);
                                TextView textViewAlamatMitra = activity.findViewById(R.id.textViewAlamatMitra);
                                TextView textViewNoTelpMitra = activity.findViewById(R.id.textViewNoTelpMitra);
                                TextView textViewPembimbing = activity.findViewById(R.id.textViewPembimbing);
                                TextView textViewNamaSpv = activity.findViewById(R.id.textViewNamaSpv);

                                textViewNamaMitra.setText("Nama Mitra : " + namamitra);
                                textViewAlamatMitra.setText("Alamat Mitra : " + alamatmitra);
                                textViewNoTelpMitra.setText("No Telp Mitra : " + notelpmitra);
                                // The namapembimbing value goes into textViewPembimbing under the
                                // "Nama SPV" label, while namaspv is set on textViewNamaSpv with
                                // no label.
                                textViewPembimbing.setText("Nama SPV : " + pembimbing);
                                textViewNamaSpv.setText(namaspv);

                                progressDialog.dismiss();
                            } else {
                                ResponseBody errorBody = response.errorBody();
                                JSONObject jsonObject = new JSONObject(errorBody.string());
                                String message = jsonObject.getString("message");
                                builder = AlertDialogManager.showAlertDialog(activity, message);
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                        // On a server error, Ok also closes the activity, so the
                                        // attendance screen is left when the details cannot be
                                        // loaded.
                                        activity.finish();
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
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Unlike the error branch, this dialog leaves the activity open, so the
                        // screen stays without internship details after a network or parsing
                        // failure.
                        builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \n" + "atau perikasa sambungan internet.");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                t.printStackTrace();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                });
    }
}
