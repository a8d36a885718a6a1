/*
 * Searches the offered courses and lists the results. The caller sets kategori, keyword and token,
 * then calls getPilihMatkul. It encrypts a JSON request, sends it to the study-plan service,
 * decrypts the reply as an array of course objects, turns each one into a PilihMatkulModel and
 * sets a new PilihMatkulAdapter on the view's list. A refusal or HTTP error shows the server's
 * message and finishes the activity when the alert is closed.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.adapter.PilihMatkulAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.main.chat.chat_setting.Setting_Chat;
import com.ixlano.sisterforstudent.model.PilihMatkulModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.PilihMatkulView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PilihMatkulHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private AlertDialog.Builder builder;
    public PilihMatkulView pilihMatkulView;
    private JSONObject jsonObject;
    /**
     * Read when getPilihMatkul runs. kategori is both sent in the request and handed to every
     * adapter built from the reply.
     */
    public String kategori, keyword, nim, token;
    private String json;
    private String streams;
    private ArrayList<PilihMatkulModel> matkulModelArrayList;
    private PilihMatkulModel pilihMatkulModel;
    private EncrDencrHandler encrDencrHandler;

    public PilihMatkulHandler(Activity activity) {

        this.activity = activity;

        progressDialog = new ProgressDialog(activity);
        // Built against the same activity; getPilihMatkul replaces the adapter of its list after
        // each successful reply.
        pilihMatkulView = new PilihMatkulView(activity);

        // Created once and reused by every call. put overwrites both keys each time, and a key
        // given null is removed, so a later search with an unset keyword sends no keyword.
        jsonObject = new JSONObject();

        encrDencrHandler = new EncrDencrHandler();

    }

    public void getPilihMatkul(){

        progressDialog.setTitle("Memuat Mata Kuliah");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        try{

            jsonObject.put("kategori", kategori);
            jsonObject.put("keyword", keyword);

        }catch (JSONException je){
            je.printStackTrace();
        }

        json = jsonObject.toString();

        String jsonencr = encrDencrHandler.getEncrypt(json);

        // The pattern "\\n" is the two characters backslash and n, not a newline; each pair is
        // removed before sending.
        streams = jsonencr.replace("\\n","");

        Log.e(Setting_Chat.TAG, "ki d kirim pas getPilihMatkul: "+jsonObject );

        // The callbacks run after the reply arrives, on the main thread by Retrofit's Android
        // default, so the list can be updated directly.
        Server.rencana_studi().create(ServiceNode.class).getMatkul("Bearer " + token, streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                try {

                    if (response.isSuccessful()){

                        // A null body makes getSuccess throw, which the catch turns into a silent
                        // dismiss.
                        ResponseModel model = response.body();

                        if (model.getSuccess()){

                            String decrypt = encrDencrHandler.getDecrypt(model.getStreams());
                            Log.e("TAG", "onResponse: test merdeka" + decrypt );
                            // The decrypted text must be a JSON array at the top level; an object
                            // or other text throws into the catch.
                            JSONArray jsonArray = new JSONArray(decrypt);


                            // A new list for each reply, so rows from an earlier search are not
                            // carried over.
                            matkulModelArrayList = new ArrayList<PilihMatkulModel>();

                            // An empty result sets an adapter with the empty list, so a list shown
                            // by an earlier search does not stay on screen.
                            if (jsonArray.length() > 0){

                                for (int x = 0; x < jsonArray.length(); x++){

                                    JSONObject json = jsonArray.getJSONObject(x);

                                    String idmatakuliah = json.getString("idmatakuliah");
                                    String kdmatakuliah = json.getString("kdmatakuliah");
                                    String thnakademik = json.getString("thnakademik");
                                    String idmatakuliahditawarkan = json.getString("idmatakuliahditawarkan");
                                    String namamatakuliah = json.getString("namamatakuliah");
                                    // getInt accepts a number or a numeric string, such as "2"
                                    // giving 2; any other value aborts the whole list.
                                    int sks = json.getInt("sks");

                                    // A separate model for each row, so rows do not share one
                                    // object's last values.
                                    pilihMatkulModel = new PilihMatkulModel();

                                    pilihMatkulModel.setIdmatakuliah(idmatakuliah);
                                    pilihMatkulModel.setKdmatakuliah(kdmatakuliah);
                                    pilihMatkulModel.setThnakademik(thnakademik);
                                    pilihMatkulModel.setIdmatakuliahditawarkan(idmatakuliahditawarkan);
                                    pilihMatkulModel.setNamamatakuliah(namamatakuliah);
                                    pilihMatkulModel.setSks(sks);

                                    matkulModelArrayList.add(pilihMatkulModel);

                                }

                                // The adapter gets the same kategori that was sent, not one taken
                                // from the reply.
                                PilihMatkulAdapter pilihMatkulAdapter =
                                        new PilihMatkulAdapter(matkulModelArrayList, activity, kategori);

                                pilihMatkulView.getRc_pilih_matkul().setAdapter(pilihMatkulAdapter);

                            }else {

                                pilihMatkulView.getRc_pilih_matkul().setAdapter(new PilihMatkulAdapter(matkulModelArrayList, activity, kategori));

                            }

                            progressDialog.dismiss();

                        }else {

                            // A refusal from the service ends this screen once the user closes the
                            // alert.
                            builder = AlertDialogManager.showAlertDialog(activity, model.getMessage());

                            builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    activity.finish();
                                    dialogInterface.dismiss();

                                }
                            });

                            builder.show();

                            progressDialog.dismiss();

                        }

                    }else {

                        Gson gson = new Gson();
                        // The error body is read once and parsed as a ResponseModel; a non-JSON
                        // body throws, and no alert is shown.
                        ResponseModel model = gson.fromJson(response.errorBody().string(), ResponseModel.class);

                        builder = AlertDialogManager.showAlertDialog(activity, model.getMessage());

                        builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                activity.finish();
                                dialogInterface.dismiss();

                            }
                        });

                        builder.show();

                        progressDialog.dismiss();

                    }

                }catch (Exception e){

                    // Any parse, key or null failure only closes the progress dialog, and the
                    // activity stays open.
                    e.printStackTrace();
                    progressDialog.dismiss();

                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

                // Called on network failure or when the reply cannot be converted; the activity
                // stays open.
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();

                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

            }
        });

    }

}
