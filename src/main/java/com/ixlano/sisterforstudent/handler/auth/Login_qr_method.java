/*
 * Sends a scanned access id to the authentication server and turns the answer into a saved session
 * or a login error dialog. A caller sets result_sacan, and optionally username and password, then
 * calls login_QR. That method builds {"idaccess": ...}, encrypts it and enqueues getLoginQR with
 * the callback from loginCallback. The callback decrypts the reply's streams and reads the role
 * list and Telegram id. With no Telegram id it opens the Telegram screen; otherwise a student role
 * fills SessionClass, saves it and opens HomeMain. Every branch, including failures, dismisses the
 * shared progressDialog.
 */
package com.ixlano.sisterforstudent.handler.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlano.sisterforstudent.activity.Telegram;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.main.HomeMain;
import com.ixlano.sisterforstudent.model.ResponseModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_qr_method {

    private Activity activity;
    protected ProgressDialog progressDialog;
    private SessionClass sessionClass;
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private AlertDialog.Builder builder;
    /**
     * Inputs set by the caller before login_QR. result_sacan is sent as idaccess, and username and
     * password are copied into the session on a student login. idtelegram is overwritten from the
     * server reply; json and streams hold the encrypted request.
     */
    public String username, password, idtelegram, kode, result_sacan, streams,json,token,level,msg;

    /**
     * One progress dialog, session and request JSONObject are created per handler. They are reused
     * by every login_QR call, so a repeat call overwrites the single idaccess key.
     */
    public Login_qr_method(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        sessionClass = new SessionClass(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
    }

    public void login_QR() {
        progressDialog.setTitle("Sedang Login...");
        progressDialog.setMessage("Tunggu Sebentar...");
        progressDialog.show();

        try {
            // result_sacan must already hold the scanned value. A JSONException is only logged,
            // and the request is still sent with whatever the object holds.
            jsonObject.put("idaccess", result_sacan);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // The Java literal "\\n" is a backslash followed by n, not a line break. Each such
        // two-character sequence is removed from the encrypted text before it is sent as the
        // request stream.
        streams = json.replace("\\n", "");

        // A fresh ServiceNode is built from the authentication Retrofit instance on each call.
        // enqueue runs the request asynchronously and delivers the result to the callback.
        ServiceNode serviceNode = Server.autentikasi().create(ServiceNode.class);
        serviceNode.getLoginQR(streams).enqueue(loginCallback());
    }

    /**
     * Handles a login answer, whichever way the student logged in.
     */
    protected Callback<ResponseModel> loginCallback() {
        // Retrofit calls onResponse for any HTTP answer and onFailure only when no answer arrives,
        // such as a network error.
        return new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseModel responseModel = response.body();

                        if (responseModel.getSuccess()) {
                            // The streams field holds the encrypted payload. Once decrypted it is
                            // a JSON object with kdrole, idtelegram, token and the profile fields
                            // read below.
                            String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                            JSONObject jsonObject = new JSONObject(decrypt);
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic type List<String>
                            // so Gson can parse kdrole. getString returns the array's JSON text,
                            // e.g. ["1","3"], which becomes the list "1","3".
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            List<String> roles = gson.fromJson(jsonObject.getString("kdrole"), type);
                            /**
                                get idtelegram on API
                             */
                            idtelegram = jsonObject.getString("idtelegram");

                            // Not Have Token Telegram idtelegram
                            if (idtelegram.isEmpty() || idtelegram.equals("") || idtelegram.equals("null")) {
                                // Taken when the server has no linked Telegram id. A JSON null
                                // reaches here because getString turns it into the text "null".
                                // The token is placed in the session before checkTelegram runs.
                                // The current activity is not finished, so the user can come back
                                // to it.
                                String token = jsonObject.getString("token");

                                Intent intent = new Intent(activity, Telegram.class);
                                sessionClass.token = token;
                                sessionClass.checkTelegram();
                                activity.startActivity(intent);
                                progressDialog.dismiss();

                            } else {
                                // Cek role mahasiswa
                                if (roles.contains("1")) {
                                    // Role code "1" is the student role. Every profile field is
                                    // read with getString, so a missing key throws and ends in the
                                    // catch below without a message.
                                    Intent intent = new Intent(activity, HomeMain.class);
                                    sessionClass.idpersonal = jsonObject.getString("idpersonal");
                                    sessionClass.username = username;
                                    sessionClass.password = password;
                                    sessionClass.nim = jsonObject.getString("nim");
                                    sessionClass.nama = jsonObject.getString("nama");
                                    sessionClass.namafakultas = jsonObject.getString("namafakultas");
                                    sessionClass.namaprogramstudi = jsonObject.getString("namaprogramstudi");
                                    sessionClass.idtelegram = jsonObject.getString("idtelegram");
                                    sessionClass.thnakademikaktif = jsonObject.getString("thnakademikaktif");
                                    sessionClass.foto = jsonObject.getString("foto");

                                    // This branch already knows the list contains "1", so a size
                                    // of 1 means "1" is the only role. With several roles, kdrole
                                    // stores the list text, e.g. "[1, 3]". role stores a HashMap
                                    // text such as {1=..., 3=...}, built from the reply's role
                                    // object, whose key order is not fixed.
                                    if (roles.size() == 1) {
                                        sessionClass.kdrole = "1";
                                        sessionClass.role = "Mahasiswa";

                                    } else {
                                        sessionClass.kdrole = roles.toString();
                                        Map<String, String> role_string = new HashMap<>();
                                        for (String key : roles) {
                                            role_string.put(key, jsonObject.getJSONObject("role").getString(key));
                                        }

                                        sessionClass.role = role_string.toString();
                                    }
                                    sessionClass.token = jsonObject.getString("token");

                                    // finish only schedules the activity's end; it does not stop
                                    // this code. The session is still saved before HomeMain
                                    // starts.
                                    activity.finish();
                                    sessionClass.saveSession();
                                    activity.startActivity(intent);
                                    progressDialog.dismiss();

                                } else if (!roles.contains("1")) {
                                    // The account has no role "1", so no session is written and
                                    // the user stays on the login screen.
                                    showDialog("AkunMain Yang Digunakan Bukan Mahasiswa!");
                                    progressDialog.dismiss();

                                } else {
                                    showDialog(responseModel.getMessage());
                                    progressDialog.dismiss();
                                }

                            }

                        } else {
                            // The server answered 2xx but flagged the login as unsuccessful; its
                            // own message is shown.
                            String message = responseModel.getMessage();
                            showDialog(message);
                            progressDialog.dismiss();
                        }

                    } else {
                        Gson gson = new Gson();
                        // For a non-2xx answer body() is null. The error body is parsed as a
                        // ResponseModel only to show its message.
                        ResponseModel responseModel = gson.fromJson(response.errorBody().string(), ResponseModel.class);
                        showDialog(responseModel.getMessage());
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    // A missing JSON key, a null body or an unparsable error body lands here. It
                    // is only logged, and the user sees the progress dialog close with no message.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {
                // The "Coba Lagi" button only logs the throwable and closes the alert; it does not
                // resend the request.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t.printStackTrace();
                        dialog.dismiss();

                    }
                });
                builder.show();
                // Guarded because the dialog may already be closed when the failure arrives.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }


        };
    }

    /**
     * Every rejection message from the server is shown through this dialog, titled "Kesalahan
     * Login" and closed by its OK button.
     */
    public void showDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Kesalahan Login");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
}
