/*
 * Queries the study-plan service's statusMerdeka endpoint with the session token and applies the
 * decrypted JSON reply to the current activity's views. getStatusMerdeka only decides whether the
 * btn_merdeka button is hidden, while getValueMerdeka fills six text views and reports errors in
 * dialogs. Both calls are asynchronous, and both write the public stsmerdeka field when a reply
 * parses, so the field stays null until the first successful response arrives. The activity passed
 * to the constructor must already hold the looked-up view ids, because every lookup happens inside
 * the callbacks.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.EncrypDecryptManager;
import com.ixlano.sisterforstudent.main.chat.chat_setting.Setting_Chat;
import com.ixlano.sisterforstudent.model.ResponseModel;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusMerdekaHandler {
    /**
     * Source of the session token, the dialog context and every findViewById lookup, so its layout
     * must contain the views both methods touch.
     */
    private Activity activity;
    /**
     * Created once and reused. Only getValueMerdeka shows it, and each of that method's exit paths
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced each time an error dialog is built, so it only ever holds the latest builder.
     */
    private AlertDialog.Builder builder;
    /**
     * Raw stsmerdeka string from the last parsed reply, written by both methods. A caller reading
     * it right after calling either method still sees the previous value, or null, because the
     * reply arrives later.
     */
    public String stsmerdeka;

    public StatusMerdekaHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * Visibility-only check with no progress dialog and no user-visible error. Non-2xx replies and
     * exceptions are only logged.
     */
    public void getStatusMerdeka() {
        Log.e("TAG", "getStatusMerdeka: " );
        //fungsi ini hanya untuk cek status button merdeka supaya view gone atau visible
        Server.rencana_studi().create(ServiceNode.class).statusMerdeka(new SessionClass(activity).getToken()).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()) {


                        ResponseModel responseModel = response.body();

                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        // The real payload sits encrypted in the streams field. A null body, or a
                        // decrypted text that is not a JSON object, throws and ends in the catch
                        // below.
                        String decrypt = encrypDecryptManager.decrypt_value(responseModel.getStreams());
                        JSONObject responseObject = new JSONObject(decrypt);



                        // getString throws if the key is absent, so a reply without stsmerdeka
                        // leaves the button untouched.
                        stsmerdeka = responseObject.getString("stsmerdeka");
                        Log.e("TAG","stsmerdeka > " + stsmerdeka);
                        // Only the exact string "0" hides the button. Any other value, for example
                        // "1", leaves the button's current visibility unchanged, because nothing
                        // here sets it back to VISIBLE.
                        if (stsmerdeka.equals("0")){
                            Button btnMerdeka = (Button) activity.findViewById(R.id.btn_merdeka);
                            btnMerdeka.setVisibility(View.GONE);
                            Log.e(Setting_Chat.TAG,"0 = tab merdeka hiden");
                        }else{
                            Log.e(Setting_Chat.TAG,"muncul tab");
                        }

                    } else {


                        // The error body is read with Gson into the same ResponseModel, and only
                        // its message is logged. A non-JSON body throws and is caught below.
                        ResponseModel responseModel = new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
                        String error_msg = responseModel.getMessage();
                        Log.e(Setting_Chat.TAG,  "!=response.isSuccessful() " + error_msg);


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Log.e(Setting_Chat.TAG, "onFailure: " + t);
            }

        });
    }

    /**
     * Reads the same endpoint for the detail figures and writes them into the text views. The
     * progress dialog stays up until one of the branches below dismisses it.
     */
    public void getValueMerdeka() {
        progressDialog.setTitle("Memuat Data");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        Server.rencana_studi().create(ServiceNode.class).statusMerdeka(new SessionClass(activity).getToken()).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()) {


                        ResponseModel responseModel = response.body();

                        EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
                        String decrypt = encrypDecryptManager.decrypt_value(responseModel.getStreams());
                        JSONObject responseObject = new JSONObject(decrypt);



                        // Every key is read with getString before any view is touched. One missing
                        // key throws JSONException, so the user gets the generic error dialog and
                        // no view is updated.
                        String nim = responseObject.getString("nim");
                        String sksmaxmerdeka = responseObject.getString("sksmaxmerdeka");
                        String jmlthnakademikmerdeka = responseObject.getString("jmlthnakademikmerdeka");
                        String skstempuhmerdeka = responseObject.getString("skstempuhmerdeka");
                        String skssisamerdekatotal = responseObject.getString("skssisamerdekatotal");
                        String skstempuhsaatini = responseObject.getString("skstempuhsaatini");
                        String skssisamerdekasaatini = responseObject.getString("skssisamerdekasaatini");
                        String thnakademik = responseObject.getString("thnakademikaktif");
                        String jmlsemester = responseObject.getString("jmlsemester");
                        String ipk = responseObject.getString("ipk");
                        stsmerdeka = responseObject.getString("stsmerdeka");
                        String sksmaks = responseObject.getString("sksmaks");
                        String skstempuh = responseObject.getString("skstempuh");
                        String skssisa = responseObject.getString("skssisa");


                        //set id to value
                        TextView sksMaksimal = (TextView) activity.findViewById(R.id.textViewsksmaksimal);
                        TextView sksTempuh = (TextView) activity.findViewById(R.id.textViewskstempuh);
                        TextView sksSisa = (TextView) activity.findViewById(R.id.textViewskssisa);
                        TextView sksTempuhSaatini = (TextView) activity.findViewById(R.id.textViewTempuhSaatini);
                        TextView skssisaSaatini = (TextView) activity.findViewById(R.id.textViewSisaSaatini);
                        TextView textViewthnakademik = (TextView) activity.findViewById(R.id.textViewthnakademik);


                        // A view id missing from the activity's layout returns null from
                        // findViewById, and the resulting NullPointerException takes the generic
                        // error path. Note that textViewthnakademik is filled from
                        // jmlthnakademikmerdeka, not from thnakademikaktif.
                        sksMaksimal.setText(sksmaxmerdeka);
                        sksTempuh.setText(skstempuhmerdeka);
                        sksSisa.setText(skssisamerdekatotal);
                        sksTempuhSaatini.setText(skstempuhsaatini);
                        skssisaSaatini.setText(skssisamerdekasaatini);

                        textViewthnakademik.setText(jmlthnakademikmerdeka);

                        progressDialog.dismiss();


                    } else {
                        // Error replies are parsed as raw JSON and must carry a message key.
                        // Otherwise the exception path shows the generic text instead.
                        ResponseBody errorResponse = response.errorBody();
                        JSONObject jsonObject = new JSONObject(errorResponse.string());
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        // The button only closes the dialog and does not resend the request. The
                        // caller has to invoke getValueMerdeka again.
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    // Decryption, JSON and view-lookup failures all land here, so the user sees
                    // one generic message for any of them.
                    e.printStackTrace();
                    builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                    builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Transport failures show both a toast and an alert with the same text.
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stack trace is printed only when the user taps the button, not when
                        // the failure happens.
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
