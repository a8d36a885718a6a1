/*
 * Fetches the event list from the academic server and decrypts it. It then finds the row whose
 * ideventormawa equals id_event and uses that row's status codes to set a detail screen's
 * participant count and register button. Callers set the public id_event first and then call
 * getDataOrmawa; the Retrofit callback does the rest. When the event is open and the user has not
 * registered, the button opens a dialog that collects a phone number and hands it, with id_event,
 * to DaftarEventHandler. HTTP errors show the server's message, while network failures and
 * exceptions during parsing share one generic retry dialog.
 */
package com.ixlano.sisterforstudent.handler.akademik.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.EventApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.EventView.DetailEventOrmawaView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds both the input (id_event) and the values read from the matching row in public fields.
 * Those values are overwritten only when a row matches, so after a miss they keep earlier values,
 * which are null on a new instance.
 */
public class DetailDataEventOrmawa {

    private Activity activity;
    private SessionClass sessionClass;
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private DetailEventOrmawaView detailEventOrmawaView;
    /**
     * Shared by the register confirmation, the server-error dialog and the failure dialog. Each
     * path assigns a fresh builder before showing it, so only the most recent one is kept.
     */
    private AlertDialog.Builder builder;

    /**
     * id_event must be set before getDataOrmawa. It is read again when Daftar is pressed, so
     * changing it in between changes which event gets registered. stsDaftar holds the upper-cased
     * label that every styled branch puts on the button.
     */
    public String id_event, jumlah_peserta, stsDaftar, stsDaftarPeserta, stsEvent;
    private TextView tv_peserta_terdaftar;
    private Button button_daftar;


    /**
     * Only creates the session, the decryption helper and an empty JSONObject; no request is made
     * until getDataOrmawa.
     */
    public DetailDataEventOrmawa(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionClass(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
    }

    /**
     * Sends getEvent with the session token and an empty second argument, and returns at once. The
     * UI is updated later from the callback, which Retrofit delivers on Android's main thread, so
     * the view calls inside it are allowed.
     */
    public void getDataOrmawa() {
        Server.akademik().create(EventApi.class).getEvent(sessionClass.getToken(), "")
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                               ResponseModel responseModel = response.body();
                                String streams = encrDencrHandler.getDecrypt(responseModel.getStreams());

                                JSONObject jsonObject = new JSONObject(streams);
                                // The decrypted text must be a JSON object holding a data2 array.
                                // A missing key makes getJSONArray throw, which ends in the catch
                                // below.
                                JSONArray jsonArray = jsonObject.getJSONArray("data2");
                                // A new DetailEventOrmawaView is built on every successful
                                // response, and its count label and button are the ones updated
                                // below. setAllCaps(false) makes setText show the label exactly as
                                // given.
                                detailEventOrmawaView = new DetailEventOrmawaView(activity);
                                tv_peserta_terdaftar = detailEventOrmawaView.getTv_peserta_terdaftar();
                                button_daftar = detailEventOrmawaView.getButton_daftar();
                                button_daftar.setAllCaps(false);
                                List<String> list = new ArrayList<>();
                                // Every row is scanned; the loop does not stop at the first match.
                                // If several rows carry the same ideventormawa, each is applied in
                                // turn and the last one decides the final text and button. If
                                // id_event is null or no row matches, nothing on screen changes.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject json = jsonArray.getJSONObject(i);

                                    if(json.getString("ideventormawa").equals(id_event)){
                                        jumlah_peserta=json.getString("jmlpeserta");
                                        // Shows the registered count over the quota. For example,
                                        // jmlpeserta 12 and kuota 40 give "12 / 40 Peserta".
                                        tv_peserta_terdaftar.setText(jumlah_peserta + " / " + json.getString("kuota") + " Peserta");
                                        stsDaftarPeserta=json.getString("stsdaftarpeserta");
                                        stsEvent=json.getString("stsevent");
                                        stsDaftar=json.getString("statusdaftar").toUpperCase();

                                        // The first matching branch wins, and only stsEvent 1 with
                                        // stsDaftarPeserta 0 enables the button and attaches the
                                        // register listener. For example, stsEvent 2 with
                                        // stsDaftarPeserta 2 takes the blue branch before the red
                                        // one is tested. A pair that matches no branch, such as
                                        // stsEvent 0 with stsDaftarPeserta 1, leaves the button as
                                        // the new view built it.
                                        if(stsEvent.equals("1") && stsDaftarPeserta.equals("0")){
                                            //Jika Event Aktif
                                            button_daftar.setBackgroundResource(R.drawable.rounded_button_green);
                                            button_daftar.setTextColor(activity.getResources().getColor(R.color.colorText_white));
                                            button_daftar.setText(stsDaftar);
                                            button_daftar.setEnabled(true);
                                            button_daftar.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Each click builds a new dialog with one phone
                                                    // field inside a vertical LinearLayout. input_no_hp
                                                    // is final so the positive-button listener can read
                                                    // it when Daftar is pressed.
                                                    builder = AlertDialogManager.showAlertDialogWithoutTitle(activity, "Anda yakin mendaftar sebagai peserta dari event ini, Jika mendafatar masukkan Nomer Handphone Anda");
                                                    builder.setTitle("Konfirmasi");

                                                    LinearLayout lay = new LinearLayout(activity);
                                                    final EditText input_no_hp = new EditText(activity);
                                                    input_no_hp.setInputType(InputType.TYPE_CLASS_PHONE);
                                                    // setHeight and the padding below take raw pixels,
                                                    // so the field's size varies with screen density.
                                                    input_no_hp.setHeight(40);
                                                    input_no_hp.setBackground(activity.getResources().getDrawable(R.drawable.strokebutton_blue));
                                                    input_no_hp.setSingleLine();
                                                    lay.setOrientation(LinearLayout.VERTICAL);

                                                    lay.addView(input_no_hp);
                                                    lay.setPadding(50, 40, 50, 10);
                                                    builder.setView(lay);

                                                    builder.setPositiveButton("Daftar", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Reads the phone text at the moment Daftar is
                                                            // pressed. No format check is made here, so an empty
                                                            // field is sent as an empty string; the request and
                                                            // its result are handled inside DaftarEventHandler.
                                                            DaftarEventHandler daftarEventHandler = new DaftarEventHandler(activity);
                                                            daftarEventHandler.id_event = id_event;
                                                            daftarEventHandler.phone = input_no_hp.getText().toString();
                                                            daftarEventHandler.getDaftarEventOrmawa();
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.show();

                                                }
                                            });
                                        } else if(stsEvent.equals("1") && stsDaftarPeserta.equals("1")){
                                            //Jika User Sudah Terdaftar Peserta
                                            button_daftar.setEnabled(false);
                                            // Active event with the user already registered: the
                                            // button is disabled and orange.
                                            button_daftar.setBackgroundResource(R.drawable.roundedbutton_orange);
                                            button_daftar.setTextColor(activity.getResources().getColor(R.color.colorText_white));
                                            button_daftar.setText(stsDaftar);

                                        } else if(stsDaftarPeserta.equals("2")){
                                            // Here stsDaftarPeserta 2 is tested without stsEvent,
                                            // so it takes priority over the ended-event branch
                                            // below.
                                            button_daftar.setEnabled(false);
                                            button_daftar.setBackgroundResource(R.drawable.roundedbutton_blue);
                                            button_daftar.setTextColor(activity.getResources().getColor(R.color.colorText_white));
                                            button_daftar.setText(stsDaftar);
                                        } else if(stsEvent.equals("2") && (stsDaftarPeserta.equals("0") || stsDaftarPeserta.equals("1"))){
                                            //Event Sudah Berakhir
                                            button_daftar.setEnabled(false);
                                            button_daftar.setBackgroundResource(R.drawable.rounded_button_red);
                                            button_daftar.setTextColor(activity.getResources().getColor(R.color.colorText_white));
                                            button_daftar.setText(stsDaftar);

                                        } else if(stsEvent.equals("0") && stsDaftarPeserta.equals("0")){
                                            //Event Belum Dimulai
                                            button_daftar.setBackgroundResource(R.drawable.rounded_silver);
                                            // Not-started event: only the colour and label change
                                            // here. setEnabled and the click listener are not
                                            // touched, so the button keeps whatever state the
                                            // fresh view gave it.
                                            button_daftar.setTextColor(activity.getResources().getColor(R.color.colorText_white));
                                            button_daftar.setText(stsDaftar);

                                        }
                                    }
                                }
                            } else {
                                // Non-2xx response: the server's message is shown with a Coba Lagi
                                // button that only closes the dialog; the request is not sent
                                // again.
                                ResponseBody responseBody = response.errorBody();
                                // The error body must be JSON with a "message" key. If it is not,
                                // the exception is caught below and shown as a system error.
                                JSONObject errorJson = new JSONObject(responseBody.string());
                                String pesan = errorJson.getString("message");
                                builder = AlertDialogManager.showAlertDialog(activity, pesan);
                                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }catch (Exception e) {
                            // Null bodies, decryption failures and JSON errors all end here. They
                            // are printed and shown as a system error; the screen keeps its
                            // previous state.
                            e.printStackTrace();
                            // Passing the exception as the Throwable means that pressing Coba Lagi
                            // prints its stack trace a second time.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, final Throwable t) {
                        // The same generic message covers transport failures and, through the
                        // catch above, processing errors. Coba Lagi prints the throwable and
                        // dismisses the dialog without retrying the call.
                        builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                t.printStackTrace();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });
    }


    /**
     * Restarts the current activity with the intent that launched it, so the same extras come
     * back. overridePendingTransition(0, 0) around finish, together with the NO_ANIMATION flag,
     * suppresses the exit and entry animations so the restart looks like an in-place refresh.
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
