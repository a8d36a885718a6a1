/*
 * Links a Telegram ID to the session in two server round trips, and can also remove it.
 * getTelegram sends the ID held in dari_edittext. When the server accepts it, the screen switches
 * to a code field, and that field's button calls getKodeTelegram with the same ID and the typed
 * code. getHapusTelegram is reached from showDialog's confirm button. A successful reply to either
 * of these two finishes the activity and logs the session out. All requests share one progress
 * dialog and read replies through responseParse; the first two also share one jsonObject, are
 * encrypted and send the auth value.
 */
package com.ixlano.sisterforstudent.handler.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ListTelegram;
import com.ixlano.sisterforstudent.view.TelegramView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelegramHandler {

    private Activity activity;


    /**
     * Encrypted text of the last request JSON; streams holds the same text after the replace and
     * is what gets sent.
     */
    public String json;
    public String idtelegram;
    public String streams;
    /**
     * The Telegram ID to send. Callers set it before getTelegram, and the code button reuses it
     * later for the verification request.
     */
    public String dari_edittext;
    public String stsKode;
    private Button bt_kdtelegram;
    /**
     * First argument of the getIDTelegram and getUpdateTelegram calls. It is read when each
     * request is built, so it must be set before getTelegram.
     */
    public String auth;

    private SharedPreferences sharedPreferences;
    /**
     * One object is reused for every request, so keys stay between calls. getKodeTelegram's put of
     * idtelegram replaces the value getTelegram set, and then adds kode beside it.
     */
    private JSONObject jsonObject;
    /**
     * One dialog is shared by all requests: each request shows it, and both callback paths dismiss
     * it.
     */
    private ProgressDialog progressDialog;
    private EncrDencrHandler encrDencrHandler;

    private EditText edit_kd, edit_id;
    private Button bt_telegram;
    public String id_telegram;

    public TelegramHandler(Activity activity){
        this.activity = activity;

        this.sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        this.progressDialog = new ProgressDialog(activity);
        this.jsonObject = new JSONObject();
        this.encrDencrHandler = new EncrDencrHandler();
    }

    /**
     * First step: sends the ID. On a success flag, it turns the screen into code entry and wires
     * the code button to getKodeTelegram.
     */
    public void getTelegram(){
        progressDialog.setTitle("Memuat data");
        progressDialog.setMessage("Mohon tunggu ...");
        progressDialog.show();


        try {
            jsonObject.put("idtelegram", dari_edittext);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // The Java literal "\\n" is a backslash followed by n, so this strips that two-character
        // sequence from the encrypted text, not real line breaks.
        streams = json.replace("\\n", "");

        ServiceNode service = Server.autentikasi().create(ServiceNode.class);
        Call<ListTelegram>call = service.getIDTelegram(auth, streams);
        // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread, which is why they can touch views and dialogs directly.
        call.enqueue(new Callback<ListTelegram>() {
            @Override
            public void onResponse(Call<ListTelegram> call, Response<ListTelegram> response) {
                progressDialog.dismiss();

                // responseParse turns both 2xx and error replies into a ListTelegram, so the
                // success flag, not the HTTP status, picks the branch.
                ListTelegram responseParse = responseParse(response);
                if (responseParse.getSuccess()){
                    TelegramView telegramView = new TelegramView(activity);
                    edit_kd = telegramView.getEdit_kd();
                    edit_id = telegramView.getEdit_id();
                    bt_kdtelegram = telegramView.getBt_kdtelegram();
                    bt_telegram = telegramView.getBt_cek_telegram();

                    edit_kd.setVisibility(View.VISIBLE);
                    // The code request sends dari_edittext, not this field's text, so locking
                    // edit_id keeps the shown ID the same as the one that will be sent.
                    edit_id.setEnabled(false);
                    edit_kd.requestFocus();

                    bt_telegram.setVisibility(View.GONE);
                    bt_kdtelegram.setVisibility(View.VISIBLE);

                    alertTelegram2();

                    // The listener is set again after each successful getTelegram. An empty code
                    // only shows a hint and sends nothing.
                    bt_kdtelegram.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stsKode = edit_kd.getText().toString();
                            if (stsKode.isEmpty()) {
                                Toast.makeText(activity, "Masukkan Kode yg telah di kirim ke Telegram Anda!", Toast.LENGTH_SHORT).show();
                            }else {
                                getKodeTelegram(dari_edittext,stsKode);
                            }
                        }
                    });

                } else {
                    Toast.makeText(activity,responseParse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ListTelegram> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step: sends the ID with the verification code on the shared jsonObject, using the
     * same encrypt-and-strip steps as getTelegram.
     */
    private void getKodeTelegram(String dr_edittext, String kode){
        progressDialog.setTitle("Memuat data");
        progressDialog.setMessage("Mohon tunggu ...");
        progressDialog.show();

        try {
            jsonObject.put("idtelegram", dr_edittext);
            jsonObject.put("kode", kode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n", "");

        ServiceNode service = Server.autentikasi().create(ServiceNode.class);
        Call<ListTelegram>call = service.getUpdateTelegram(auth, streams);
        call.enqueue(new Callback<ListTelegram>() {
            @Override
            public void onResponse(Call<ListTelegram> call, Response<ListTelegram> response) {
                progressDialog.dismiss();

                ListTelegram responseParse = responseParse(response);
                if (responseParse.getSuccess()){
                    Toast.makeText(activity, responseParse.getMsg() + ", Mohon Login Kembali", Toast.LENGTH_SHORT).show();
                    // finish only schedules the activity's end and returns, so the logout below
                    // still runs in this callback.
                    activity.finish();

                    SessionClass sessionClass = new SessionClass(activity);
                    sessionClass.logout();
                } else {
                    Toast.makeText(activity,responseParse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ListTelegram> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The token goes straight in as the first argument, with an empty body; no encryption and no
     * jsonObject are used. The reply handling matches getKodeTelegram's.
     */
    public  void getHapusTelegram(String token){
        progressDialog.setTitle("Memuat data");
        progressDialog.setMessage("Mohon tunggu ...");
        progressDialog.show();

        ServiceNode handle = Server.autentikasi().create(ServiceNode.class);
        Call<ListTelegram>call = handle.getHapusTelegram(token, "");
        call.enqueue(new Callback<ListTelegram>() {
            @Override
            public void onResponse(Call<ListTelegram> call, Response<ListTelegram> response) {
                progressDialog.dismiss();

                ListTelegram responseParse = responseParse(response);
                if (responseParse.getSuccess()){
                    Toast.makeText(activity, responseParse.getMsg() + ", Mohon Login Kembali", Toast.LENGTH_SHORT).show();
                    activity.finish();

                    SessionClass sessionClass = new SessionClass(activity);
                    sessionClass.logout();
                } else {
                    Toast.makeText(activity,responseParse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ListTelegram> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //alertDialog telegram
    public void alertTelegram(){
        // The OK listener is empty because AlertDialog closes itself on a button press.
        // setCancelable(false) makes that button the only way out.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("Harap di Perhatikan");
        alertDialogBuilder.setMessage("Demi tercapainya penyampaian informasi yang mudah, maka mahasiswa diwajibkan mengisikan ID Telegram pada SISTER. Hal ini dikarenakan infrastruktur server kami yang belum mendukung aplikasi real time sehingga kami memanfaatkan fitur yang disediakan oleh Telegram.")
                .setIcon(R.drawable.ic_small_notif_logo)
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shown by getTelegram's success path, right after the code field is revealed.
     */
    public void alertTelegram2(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("Harap di Perhatikan");
        alertDialogBuilder.setMessage("Kode Verifikasi telah di kirim ke Telegram anda, silahkan masukkan kode tersebut")
                .setIcon(R.drawable.ic_small_notif_logo)
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * token is final so the listener can capture it. Ya starts the delete request, and Tidak only
     * closes the dialog.
     */
    public void showDialog(final String token){
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Pesan");
        alert.setMessage("Hapus ID Telegram?").setIcon(R.drawable.ic_small_notif_logo).setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        getHapusTelegram(token);
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * On a 2xx status, returns the body as given. Otherwise Gson reads the error body as a
     * ListTelegram. If that fails (no error body, an unreadable stream or malformed JSON), the
     * assignment never happens. The fresh object from the start is then filled with code 400,
     * success false and the exception's message, so callers always get an object whose message can
     * be shown.
     */
    public ListTelegram responseParse(Response<ListTelegram> response){
        ListTelegram responseParse = new ListTelegram();
        if (response.isSuccessful()){
            responseParse = response.body();
        }else{
            try {
                Gson gson = new Gson();
                responseParse = gson.fromJson(response.errorBody().string(), ListTelegram.class);
            } catch (Exception e) {
                responseParse.setCode(400);
                responseParse.setSuccess(false);
                responseParse.setMsg(e.getMessage());
            }
        }
        return responseParse;
    }
}
