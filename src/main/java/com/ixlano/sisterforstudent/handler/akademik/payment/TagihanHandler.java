/*
 * Fetches the student's billing data from the academic server and fills a billing screen with it.
 * The constructor prepares a progress dialog, the screen's view wrapper, the preferences that hold
 * the login token and the encryption helper. getTagihan encrypts a request body, shows the dialog
 * and queues an asynchronous Retrofit call. On success, the callback decrypts the response's
 * stream field and parses it as JSON. It then sets the print button and message from notif, builds
 * one PembayaranModel per payment obligation, shows the last academic status and passes the list
 * to a RecyclerView adapter; each exit path of the callback dismisses the dialog.
 */
package com.ixlano.sisterforstudent.handler.akademik.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.adapter.PaymentAdapter.TagihanAdapter;
import com.ixlano.sisterforstudent.config.api.TagihanApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.Generatetagihan;
import com.ixlano.sisterforstudent.model.PaymentModel.PembayaranModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.PaymentView.TagihanView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dialog, views and preferences all come from the Activity passed to the constructor, so each
 * handler serves that one screen.
 */
public class TagihanHandler {

    private JSONObject jsonObject;
    /**
     * Encrypted request body, set by getTagihan.
     */
    public String json;
    /**
     * The same text as json, with every two-character backslash-n sequence removed; the Java
     * literal "\\n" matches a backslash and an n, not a newline character.
     */
    public String streams;
    private EncrDencrHandler encrDencrHandler;
    private Activity activity;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private TagihanView tagihanView;
    /**
     * Replaced by a new list on each successful response, so results from an earlier call are
     * never appended to.
     */
    private List<PembayaranModel> modelList;

    public TagihanHandler(Activity activity){
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        tagihanView = new TagihanView(activity);
        // Only the "token" entry is read from these preferences; if it is missing, the header
        // becomes just "Bearer ".
        sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        encrDencrHandler = new EncrDencrHandler();
        jsonObject = new JSONObject();
    }

    /**
     * Returns as soon as the call is queued; the screen is only filled later, inside the Retrofit
     * callback.
     */
    public void getTagihan(){
        try {
            jsonObject.put("","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // For example, an encrypted text of abc\ndef (with a literal backslash) becomes abcdef.
        streams = json.replace("\\n", "");

        progressDialog.setTitle("Memuat data");
        progressDialog.setMessage("Tunggu Sebentar ...");
        // The dialog stays up until one of the callback branches dismisses it.
        progressDialog.show();

        // The token from preferences is sent as a bearer credential in the request header.
        Server.akademik()
                .create(TagihanApi.class)
                .getTagihan("Bearer "+sharedPreferences.getString("token", ""), "")
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            // A non-2xx response only dismisses the dialog; the user sees no
                            // message.
                            if (response.isSuccessful()){
                                ResponseModel responseModel = response.body();
                                // The decrypted text must be a JSON object with the keys
                                // kewajibanpembayaran, generatetagihan, notif and statusakademik.
                                // A missing key throws a JSONException that the catch below
                                // handles.
                                String responseDecrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                                Log.d("TAG", responseDecrypt);

                                JSONObject jsonObject = new JSONObject(responseDecrypt);
                                JSONArray jsonArrayKewPembayaran = jsonObject.getJSONArray("kewajibanpembayaran");
                                JSONArray jsonArrayGenerate = jsonObject.getJSONArray("generatetagihan");

                                modelList = new ArrayList<>();

                                // The views are looked up through a TagihanView built here from
                                // the activity.
                                TagihanView tagihanView = new TagihanView(activity);
                                TextView tv_cetak_tagihan = tagihanView.getTv_cetak_tagihan();
                                TextView tv_msg = tagihanView.getTv_msg();
                                TextView tv_status = tagihanView.getTv_status();
                                String notif = jsonObject.getString("notif");

                                // Only the exact string "1" enables the print button. Any other
                                // value disables and greys it, and shows that notif value verbatim
                                // in red italics.
                                if (notif.equals("1")){
                                    tv_cetak_tagihan.setVisibility(View.VISIBLE);
                                    tv_cetak_tagihan.setEnabled(true);
                                    tv_cetak_tagihan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file_download_tagihan_enable, 0,  0,0);
                                }else {
                                    tv_cetak_tagihan.setVisibility(View.VISIBLE);
                                    tv_cetak_tagihan.setEnabled(false);
                                    tv_cetak_tagihan.setTextColor(Color.DKGRAY);
                                    tv_cetak_tagihan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file_download_tagihan_disable, 0,   0,0);

                                    tv_msg.setVisibility(View.VISIBLE);
                                    tv_msg.setText(notif);
                                    tv_msg.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                                    tv_msg.setTextColor(Color.RED);
                                }

                                // Each element must carry all seven fields, or getString throws
                                // and the list is never shown.
                                for (int i=0; i<jsonArrayKewPembayaran.length(); i++){
                                    JSONObject jsonObjectData = jsonArrayKewPembayaran.getJSONObject(i);

                                    String akademik = jsonObjectData.getString("akademik");
                                    String namabill = jsonObjectData.getString("namabill");
                                    String kdstatuspembayaran = jsonObjectData.getString("kdstatuspembayaran");
                                    String statusdata = jsonObjectData.getString("statusdata");
                                    String statuspembayaran = jsonObjectData.getString("statuspembayaran");
                                    String nominal = jsonObjectData.getString("nominal");
                                    String tgltransaksi = jsonObjectData.getString("tgltransaksi");

                                    PembayaranModel pembayaranModel = new PembayaranModel();
                                    pembayaranModel.setAkademik(akademik);
                                    pembayaranModel.setNamabill(namabill);
                                    pembayaranModel.setKdstatuspembayaran(kdstatuspembayaran);
                                    pembayaranModel.setStatusdata(statusdata);
                                    pembayaranModel.setStatuspembayaran(statuspembayaran);
                                    pembayaranModel.setNominal(nominal);
                                    pembayaranModel.setTgltransaksi(tgltransaksi);

                                    modelList.add(pembayaranModel);
                                }

                                TextView tv_keterangan  = tagihanView.getTv_msg();
                                // Each entry writes to the same TextView, so the last entry
                                // decides visibility and text. If kdstatus is "0" the note is
                                // shown; anything else hides it. An empty array leaves the view as
                                // the notif branch set it.
                                for (int i=0; i<jsonArrayGenerate.length(); i++){
                                    JSONObject jsonObjectData = jsonArrayGenerate.getJSONObject(i);
                                    String kdstatus = jsonObjectData.getString("kdstatus");
                                    String keterangan = jsonObjectData.getString("keterangan");

                                    if (kdstatus.equals("0")){
                                        tv_keterangan.setVisibility(View.VISIBLE);
                                        tv_keterangan.setText(keterangan);
                                    }else {
                                        tv_keterangan.setVisibility(View.GONE);
                                        tv_keterangan.setText(keterangan);
                                    }

                                    Generatetagihan generatetagihan = new Generatetagihan();
                                    generatetagihan.setKdstatus(kdstatus);
                                    generatetagihan.setKeterangan(keterangan);

                                }

                                // Only the first element is read. An empty array throws at
                                // getJSONObject(0), which skips the adapter setup below, so no
                                // rows appear.
                                JSONArray jsonArrayStatus = jsonObject.getJSONArray("statusakademik");
                                JSONObject jsonObjectStatus = jsonArrayStatus.getJSONObject(0);
                                String statusakademikterkahir = jsonObjectStatus.getString("statusakademikterkahir");
                                tv_status.setText("Status Terakhir: "+statusakademikterkahir);

                                TagihanAdapter tagihanAdapter = new TagihanAdapter(modelList, activity);
                                RecyclerView rc_tagihan = tagihanView.getRc_tagihan();
                                // Rows are laid out in a vertical list using a LinearLayoutManager
                                // with its default orientation.
                                rc_tagihan.setHasFixedSize(true);
                                rc_tagihan.setLayoutManager(new LinearLayoutManager(activity));
                                rc_tagihan.setAdapter(tagihanAdapter);

                                tagihanAdapter.notifyDataSetChanged();

                                progressDialog.dismiss();
                            }else {
                                progressDialog.dismiss();
                            }

                        }catch (Exception e){
                            // Decryption, JSON and view errors all land here. The dialog closes
                            // with no message, and any views already changed above keep their new
                            // state.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Runs when the request cannot be completed, for example when there is no
                        // network, and tells the user with a short toast.
                        Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();

                        // Guarded so the dialog is only dismissed while it is still showing.
                        if (progressDialog != null && progressDialog.isShowing() ) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
