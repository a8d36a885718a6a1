/*
 * Loads the class schedule for IDs the caller sets and shows it as a list in a RecyclerView. The
 * caller fills the public fields idstafdosen, thakademik, nim and token and then calls getJadwal.
 * getJadwal packs the IDs into JSON, encrypts the JSON and sends it with the token through the
 * akademik Retrofit service. The callback decrypts the reply's streams, builds a JadwalModel for
 * each "jadwal" entry and binds the list through JadwalAdapter. A progress dialog stays up until
 * an outcome arrives. Parse failures show a toast, and network failures show a toast and an alert.
 */
package com.ixlano.sisterforstudent.handler.akademik.jadwal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.JadwalAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.JadwalModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.JadwalView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadwalHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * The caller must set this before getJadwal. It is sent under the key "idstafdosen".
     */
    public String idstafdosen;
    /**
     * thakademik is sent under the key "thnakademik", not under its own name. nim is sent under
     * "nim".
     */
    public String thakademik, nim;
    /**
     * token is passed to getSemuaJadwal unchanged. json holds the last encrypted request text.
     */
    public String token, json;
    /**
     * One JSONObject is kept across calls, so each getJadwal overwrites the same three keys
     * instead of starting fresh.
     */
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private List<JadwalModel> modelList;
    private JadwalModel jadwalModel;
    private AlertDialog.Builder builder;
    /**
     * The service receives this value: json with every literal backslash-n pair removed.
     */
    public String streams;

    public JadwalHandler(Activity activity){
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
    }

    public void getJadwal(){
        progressDialog.setTitle("Sedang memuat jadwal");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        try{
            // Android's org.json removes a key whose value is null, so a field left unset is
            // simply absent from the request.
            this.jsonObject.put("idstafdosen",idstafdosen);
            this.jsonObject.put("thnakademik", thakademik);
            this.jsonObject.put("nim", nim);

        }catch (JSONException e){
            e.printStackTrace();
        }
        //encrypt
        this.json = encrDencrHandler.getEncrypt(this.jsonObject.toString());
        // The Java literal "\\n" is two characters, a backslash and an n, and only that pair is
        // removed. Real newline characters stay. For example, the text a\b with a backslash-n pair
        // between a and b becomes ab.
        streams = json.replace("\\n","");
        ServiceNode service = Server.akademik().create(ServiceNode.class);

        // Retrofit on Android runs the request off the main thread and delivers both callbacks on
        // the main thread, so the views and dialogs below can be changed there.
        service.getSemuaJadwal(token, streams)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        progressDialog.dismiss();
                        try {
                            // A non-2xx reply only closes the dialog. No message is shown and the
                            // list is left as it was.
                            if(response.isSuccessful()){
                                ResponseModel responseModel = response.body();
                                // The decrypted body must hold a "jadwal" array. If it is missing,
                                // getJSONArray throws, the catch below shows a failure toast, and the
                                // list is not shown.
                                String decrypted = encrDencrHandler.getDecrypt(responseModel.getStreams());
                                JSONObject root = new JSONObject(decrypted);
                                JSONArray jadwalArr =root.getJSONArray("jadwal");

                                JadwalView jadwalView = new JadwalView(activity);
                                RecyclerView recyclerJadwal = jadwalView.getRc_jadwal();

                                // The list is rebuilt on every reply. An empty "jadwal" array
                                // still reaches the adapter, so the RecyclerView shows no rows.
                                modelList = new ArrayList<>();
                                //cek jadwal kosong atau tidak
                                if(jadwalArr!=null && jadwalArr.length()>0){
                                    //Parse json object
                                    for(int i=0; i<jadwalArr.length(); i++){
                                        JSONObject jsonObject = jadwalArr.getJSONObject(i);
                                        // Each key is read with getString, which throws if the key
                                        // is missing. One incomplete entry therefore sends the
                                        // whole reply to the catch, and no rows are bound.
                                        String hari = jsonObject.getString("hari");
                                        String namakelas = jsonObject.getString("namakelas");
                                        String namamatakuliah = jsonObject.getString("namamatakuliah");
                                        String ruang = jsonObject.getString("namaruang");
                                        String jamperkuliahan = jsonObject.getString("jamperkuliahan");
                                        String gedung = jsonObject.getString("gedung");

                                        jadwalModel = new JadwalModel();
                                        jadwalModel.setNamakelas(namakelas);
                                        jadwalModel.setHari(hari);
                                        jadwalModel.setNamamatakuliah(namamatakuliah);
                                        jadwalModel.setNamaruang(ruang);
                                        jadwalModel.setJamperkuliahan(jamperkuliahan);
                                        jadwalModel.setGedung(gedung);

                                        modelList.add(jadwalModel);
                                    }
                                }
                                JadwalAdapter adapter = new JadwalAdapter(modelList,activity);
                                LinearLayoutManager jadwalLayoutManager = new LinearLayoutManager(activity);

                                recyclerJadwal.setHasFixedSize(true);
                                recyclerJadwal.setLayoutManager(jadwalLayoutManager);
                                recyclerJadwal.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, final Throwable t) {
                        Toast.makeText(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.",Toast.LENGTH_SHORT).show();
                        builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                        // The negative button only prints t's stack trace and closes the alert.
                        // Nothing else runs.
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
