/*
 * Fetches the event list from the academic server and decrypts it. For the row whose id equals
 * id_event, it fills a detail screen's remaining-seats text and register button. Callers set the
 * public id_event and then call getOrmawa; everything else runs in the Retrofit callback. When
 * statusdaftar is 0, the button opens a confirmation dialog: for jenisevent 0 it also collects a
 * phone number and a provider picked through DDLProvider, otherwise it registers with id_event
 * alone, both through DaftarEventHandler. HTTP errors show the server's message and network
 * failures show a generic retry dialog, but exceptions during parsing are only printed.
 */
package com.ixlano.sisterforstudent.handler.akademik.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
import com.ixlano.sisterforstudent.view.EventView.DetailEventView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Public fields carry the input id_event and the values read from the matching row. Those values
 * are overwritten only when a row matches, so a miss leaves earlier values in place, which are
 * null on a new instance.
 */
public class DetailEventUnej {
    private Activity activity;
    private SessionClass sessionClass;
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private DetailEventView detailEventView;
    /**
     * Reused by the confirmation, server-error and failure dialogs; each path assigns a new
     * builder before calling show.
     */
    private AlertDialog.Builder builder;

    /**
     * id_event is read while matching rows and again inside the dialog listeners at click time, so
     * it must stay set to the event shown. jenisEvent is also read at click time, and it chooses
     * which dialog is built.
     */
    public String id_event, jumlah_peserta, statusdaftar, target_peserta, jenisEvent;
    private TextView tv_peserta_event;
    private Button button_daftar;

    /**
     * Only prepares the session, the decryption helper and an empty JSONObject; nothing is fetched
     * until getOrmawa.
     */
    public DetailEventUnej(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionClass(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
    }

    /**
     * Sends getEvent with the session token and an empty second argument and returns at once.
     * Results arrive in the callback below, which Retrofit runs on Android's main thread.
     */
    public void getOrmawa() {
        Server.akademik().create(EventApi.class).getEvent(sessionClass.getToken(), "")
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                               ResponseModel responseModel = response.body();
                                String streams = encrDencrHandler.getDecrypt(responseModel.getStreams());

                                // Writes the whole decrypted JSON text to logcat under the tag TAG
                                // on every successful response.
                                Log.d("TAG", streams);
                                JSONObject jsonObject = new JSONObject(streams);
                                // Rows come from the data array here, whereas
                                // DetailDataEventOrmawa reads data2 from the same endpoint. A
                                // missing key throws and ends in the catch.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // A fresh DetailEventView is created for each response, and its
                                // seats label and button are the ones updated below.
                                detailEventView = new DetailEventView(activity);
                                tv_peserta_event = detailEventView.getTv_peserta_event();
                                button_daftar = detailEventView.getButton_daftar();
                                List<String> list = new ArrayList<>();
                                // Every row is checked. With duplicate ids, the last matching row
                                // sets the final state; with no match or a null id_event, the
                                // screen is left unchanged.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject json = jsonArray.getJSONObject(i);

                                    if(json.getString("id").equals(id_event)){
                                        jumlah_peserta=json.getString("jmlpeserta");
                                        target_peserta=json.getString("targetpeserta");
                                        jenisEvent = json.getString("jenisevent");
                                        // An empty targetpeserta shows a fixed message in place of
                                        // a seat count, so no number is parsed for that row.
                                        if(target_peserta.equals("")){
                                            tv_peserta_event.setText("Harap Hubungi Panitia");
                                        }else{
                                            // Seats left is target minus registered. For example,
                                            // targetpeserta 50 and jmlpeserta 12 give "50 (38
                                            // Tersedia)", and 30 with 32 gives "30 (-2 Tersedia)".
                                            // Non-numeric strings make parseInt throw
                                            // NumberFormatException; the catch only prints it, so
                                            // the button for that row is never styled.
                                            int sisaPeserta = Integer.parseInt(target_peserta) - Integer.parseInt(jumlah_peserta);
                                            tv_peserta_event.setText(target_peserta + " (" + String.valueOf(sisaPeserta) + " Tersedia)");
                                        }

                                        statusdaftar = json.getString("statusdaftar");

                                        // Only statusdaftar 0 enables registration. Any other
                                        // value, including unexpected codes, gets the disabled
                                        // silver button.
                                        if(statusdaftar.equals("0")){
                                            button_daftar.setEnabled(true);
                                            button_daftar.setBackgroundResource(R.drawable.rounded_button_green);
                                            button_daftar.setTextColor(activity.getResources().getColor(R.color.colorText_white));
                                            button_daftar.setText("Daftar");
                                            button_daftar.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The dialog is rebuilt on every click, so a second
                                                    // click starts with fresh, empty fields.
                                                    builder = AlertDialogManager.showAlertDialogWithoutTitle(activity, "Anda yakin mendaftar sebagai peserta dari event ini?");
                                                    builder.setTitle("Konfirmasi");

                                                    // jenisEvent 0 asks for a phone number and a
                                                    // provider; every other value skips both inputs and
                                                    // sends id_event alone.
                                                    if(jenisEvent.equals("0")){
                                                        //Jika Event Eksternal
                                                        LinearLayout lay = new LinearLayout(activity);
                                                        final EditText input_no_hp = new EditText(activity);
                                                        final AutoCompleteTextView input_provider = new AutoCompleteTextView(activity);


                                                        input_no_hp.setHint("Nomor Hp Anda");
                                                        input_no_hp.setInputType(InputType.TYPE_CLASS_PHONE);

                                                        // Both fields fill the dialog width and wrap their
                                                        // height; the margins and padding are raw pixels.
                                                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        params2.setMargins(2,2,2,2);
                                                        input_no_hp.setLayoutParams(params2);
                                                        input_no_hp.setPadding(8,8,8,8);
                                                        input_no_hp.setBackground(activity.getResources().getDrawable(R.drawable.strokebutton_blue));
                                                        input_no_hp.setSingleLine();
                                                        // ddlProvider is final so the Daftar listener can
                                                        // read its kdprovider when pressed. The value sent
                                                        // is whatever DDLProvider holds at that moment.
                                                        final DDLProvider ddlProvider = new DDLProvider(activity);
                                                        ddlProvider.getDdl_provider();
                                                        // The view returned by this second getDdl_provider
                                                        // call is the one styled and added to the layout.
                                                        AutoCompleteTextView input_ddlProvider = ddlProvider.getDdl_provider();
                                                        input_ddlProvider.setHint("Provider selular anda (autocomplete)");
                                                        input_ddlProvider.setBackground(activity.getResources().getDrawable(R.drawable.strokebutton_blue));
                                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        params.setMargins(2, 2, 2, 2);
                                                        input_ddlProvider.setPadding(8, 8, 8, 8);
                                                        input_ddlProvider.setLayoutParams(params);
                                                        lay.setOrientation(LinearLayout.VERTICAL);

                                                        lay.addView(input_no_hp);
                                                        lay.addView(input_ddlProvider);
                                                        lay.setPadding(20, 40, 20, 10);
                                                        builder.setView(lay);

                                                        builder.setPositiveButton("Daftar", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Prints the provider code and the event type to
                                                                // standard output, which Android routes to logcat.
                                                                System.out.println(ddlProvider.kdprovider);
                                                                System.out.println("Jenis Event == 0 >> " + jenisEvent);
                                                                DaftarEventHandler daftarEventHandler = new DaftarEventHandler(activity);
                                                                daftarEventHandler.id_event = id_event;
                                                                // Phone and provider are passed as they are, with no
                                                                // check here, so empty text is sent unchanged.
                                                                daftarEventHandler.phone = input_no_hp.getText().toString();
                                                                daftarEventHandler.kdprovider = ddlProvider.kdprovider;
                                                                // Only this branch sets phone and kdprovider; the
                                                                // other branch leaves them as a new
                                                                // DaftarEventHandler starts them.
                                                                daftarEventHandler.getDaftarEventUnej();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    } else {
                                                        builder.setPositiveButton("Daftar", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                System.out.println("Jenis Event == 1 >> " + jenisEvent);

                                                                // No extra input is collected for this event type;
                                                                // only id_event is set on the handler.
                                                                DaftarEventHandler daftarEventHandler = new DaftarEventHandler(activity);
                                                                daftarEventHandler.id_event = id_event;
                                                                daftarEventHandler.getDaftarEventUnej();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                    // Tidak closes the dialog without sending any
                                                    // request.
                                                    builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.show();
                                                }
                                            });
                                        }else{
                                            // Already registered, or any non-zero status: the
                                            // button is disabled, shows the fixed label Sudah
                                            // Daftar, and gets no click listener here.
                                            button_daftar.setEnabled(false);
                                            button_daftar.setBackgroundResource(R.drawable.rounded_silver);
                                            button_daftar.setTextColor(activity.getResources().getColor(R.color.colorText_white));
                                            button_daftar.setText("Sudah Daftar");
                                        }
                                    }
                                }
                            } else {
                                // Non-2xx response: the error body is parsed as JSON and its
                                // message key is shown. A body that is not such JSON throws into
                                // the catch, which prints it without any dialog. Coba Lagi only
                                // dismisses the dialog; nothing is resent.
                                ResponseBody responseBody = response.errorBody();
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
                            // Unlike onFailure, this path shows no dialog. Null bodies, decryption
                            // or JSON errors and bad numbers are only printed, and the screen
                            // keeps whatever was already set.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, final Throwable t) {
                        // Only transport-level failures reach here. Coba Lagi prints the throwable
                        // and dismisses the dialog without retrying the call.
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
     * Relaunches the current activity with its original intent and extras.
     * overridePendingTransition(0, 0) before and after finish, plus the NO_ANIMATION flag, hides
     * the transition so the restart looks like an in-place refresh.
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
