/*
 * Loads a list of clinic units with their queue counts and lets the user ask for a queue number in
 * one unit. getKlinik sends a token-only request, decrypts the reply's stream into JSON, turns
 * each "data" entry into a KlinikModel and binds the list to the RecyclerView of a fresh
 * KlinikView. getAntrian encrypts a body holding kdunitkerja, sends it, shows the server's message
 * and then calls getKlinik so the counts on screen are fetched again. Both methods share one
 * progress dialog, one alert builder field and one JSONObject. Exceptions thrown while reading a
 * reply are passed to the callback's own onFailure, so they end in the same generic alert as
 * network errors.
 */
package com.ixlano.sisterforstudent.handler.klinik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.KlinikAdapter;
import com.ixlano.sisterforstudent.config.api.KlinikApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.KlinikModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.KlinikView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is tied to one Activity, whose context builds the progress dialog, the session
 * helper, the alert dialogs and each KlinikView.
 */
public class KlinikHandler {
    private Activity activity;
    /**
     * The caller sets this before getAntrian; its value goes into the encrypted request body under
     * the key "kdunitkerja".
     */
    public String kdunitkerja;
    private String klinik,json,stream;
    private SessionClass sessionClass;
    /**
     * Created once in the constructor and reused, so each call adds to or overwrites entries in
     * the same object instead of starting from an empty one.
     */
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private SharedPreferences sharedPreferences;
    /**
     * One dialog instance serves both requests; each method retitles and shows it, and each
     * response branch dismisses it, including the catch paths through onFailure.
     */
    private ProgressDialog progressDialog;
    private AlertDialog.Builder builder;
    private RecyclerView recyclerView;
    /**
     * Cleared before each rebuild in getKlinik, so a second load replaces the rows instead of
     * appending to them; the adapter receives this same list object.
     */
    private List<KlinikModel> modelList;
    private KlinikModel klinikModel;
    public KlinikHandler(Activity activity){
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();
        sharedPreferences = activity.getSharedPreferences("my_shared_preferences",Context.MODE_PRIVATE);
        sessionClass = new SessionClass(activity);
        jsonObject = new JSONObject();
        modelList = new ArrayList<>();

    }
    /**
     * Requests the clinic list with the session token and an empty string as the second argument.
     * The result arrives later on the Retrofit callback, so this method returns before any row is
     * shown.
     */
    public void getKlinik(){
        try {
            jsonObject.put("",klinik);
        }catch (Exception e){
            e.printStackTrace();
        }
        progressDialog.setTitle("Memuat Data");
        progressDialog.setMessage("Tunggu Sebenetar");
        // Shown before the call is queued, so it is already visible while the request is in
        // flight.
        progressDialog.show();

        Server.klinik().create(KlinikApi.class).getKlinik(sessionClass.getToken(),"")
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()){
                                ResponseModel responseModel = response.body();
                                // The payload arrives encrypted. The decrypted text must be a JSON
                                // object with a "data" array. Otherwise the exception lands in the
                                // catch below, which shows the failure and dismisses the dialog.
                                String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());

                                JSONObject jsonObject = new JSONObject(decrypt);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // A new KlinikView is built for each successful response, and its
                                // RecyclerView is the one that receives the adapter below.
                                KlinikView view = new KlinikView(activity);
                                modelList.clear();
                                // Entries are read in array order: a "data" array of three objects
                                // yields three models in the same order, and an empty array leaves
                                // the list empty but still binds an adapter.
                                for (int i = 0;i<jsonArray.length();i++){
                                    JSONObject unit = jsonArray.getJSONObject(i);

                                    // All seven keys must be present in every entry, or getString
                                    // throws and the whole load ends in the failure alert before
                                    // any adapter is set.
                                    String kd_unit_kerja = unit.getString("kd_unit_kerja");
                                    String nama_unit_kerja= unit.getString("nama_unit_kerja");
                                    String jumlahpendaftar = unit.getString("jumlahpendaftar");
                                    String antrianpanggil = unit.getString("antrianpanggil");
                                    String antrianbelum = unit.getString("antrianbelum");
                                    String namadokter = unit.getString("namadokter");
                                    String stsantrian = unit.getString("stsantrian");

                                    // The klinikModel field is overwritten on every pass, but each
                                    // pass adds its own new instance to the list, so the rows stay
                                    // distinct.
                                    klinikModel = new KlinikModel();
                                    klinikModel.setKdUnitKerja(kd_unit_kerja);
                                    klinikModel.setNamaUnitKerja(nama_unit_kerja);
                                    klinikModel.setJumlahpendaftar(jumlahpendaftar);
                                    klinikModel.setAntrianpanggil(antrianpanggil);
                                    klinikModel.setAntrianbelum(antrianbelum);
                                    klinikModel.setStsantrian(stsantrian);
                                    klinikModel.setNamadokter(namadokter);

                                    modelList.add(klinikModel);
                                }
                                recyclerView = view.getRecyclerView();
                                // Tells RecyclerView that changes to its items do not change its
                                // own size, so it can skip a full relayout when the adapter
                                // updates.
                                recyclerView.setHasFixedSize(true);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                KlinikAdapter klinikAdapter = new KlinikAdapter(modelList,activity);
                                recyclerView.setAdapter(klinikAdapter);
                                klinikAdapter.notifyDataSetChanged();

                                progressDialog.dismiss();
                            }else {
                                // A non-2xx reply must carry a JSON error body with a "message"
                                // field, whose text is shown; any other body throws into the catch
                                // and becomes the generic failure alert.
                                ResponseBody responseBody = response.errorBody();
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                String message = jsonObject.getString("message");

                                builder = AlertDialogManager.showAlertDialog(activity,message);
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();

                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Reusing onFailure shows its alert and dismisses the progress dialog,
                            // so a reply that cannot be read does not leave the dialog showing.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Network or conversion failures end here, and so do answers the catch
                        // above could not read. The "Coba Lagi" button only closes the alert and
                        // sends nothing again.
                        builder = AlertDialogManager.showAlertDialog(activity,
                                "Terjadi Kesalahan Sistem \n atau periksa jaringan internet");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Sends a queue request for the unit in kdunitkerja along with the session token, and reports
     * the server's answer in an alert.
     */
    public void getAntrian(){
        try {
            jsonObject.put("kdunitkerja",kdunitkerja);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The JSON text is encrypted, and the next line removes every two-character sequence of
        // backslash followed by n from the result; that Java literal does not match real newline
        // characters.
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        stream = json.replace("\\n","");

        progressDialog.setTitle("Mengirim Data");
        progressDialog.setMessage("tunggu Sebenetar");
        progressDialog.show();
        Server.klinik().create(KlinikApi.class).getAntrian(sessionClass.getToken(),stream)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()){
                                ResponseModel responseModel = response.body();
                                // The decrypted text is not kept; the alert below shows the plain
                                // message field of the response.
                                encrDencrHandler.getDecrypt(responseModel.getStreams());

                                builder = AlertDialogManager.showAlertDialog(activity,responseModel.getMessage());
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                // Loading the clinic list again after a successful request
                                // refreshes the queue counts on screen; it reuses this instance's
                                // progress dialog and JSONObject.
                                getKlinik();

                                progressDialog.dismiss();
                            }else {
                                // As in getKlinik, the error body must be JSON with a "message"
                                // field, or the catch turns it into the generic failure alert.
                                ResponseBody responseBody = response.errorBody();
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
                            e.printStackTrace();
                            // onFailure shows the generic alert and dismisses the progress dialog,
                            // so parse errors on either branch end the same way as network errors.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Retrofit sends network and conversion errors here; the "Coba Lagi"
                        // button just closes the alert, and no request is repeated.
                        builder = AlertDialogManager.showAlertDialog(activity,
                                "Terjadi Kesalahan Sistem \natau periksa jaringan internet");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                });
    }
}
