/*
 * Loads the offered classes of one course and then sends the student's chosen classes, both
 * through encrypted requests to the study-plan service. The caller sets the public fields token,
 * stssharing and idmk and calls getDetail, which builds a JSON request, encrypts it, posts it,
 * decrypts the reply, fills the course header of DetailKelasView and lists one KelasModel per
 * class. Pressing the submit button collects the selected class ids from the adapter into idk_list
 * and calls postPilihan_kelas, which posts them together with stssharing and idmk. Both calls
 * share one ProgressDialog and overwrite the same jsonObject, json, streams and builder fields.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.activity.RencanaStudi;
import com.ixlano.sisterforstudent.adapter.DetailKelasAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.main.chat.chat_setting.Setting_Chat;
import com.ixlano.sisterforstudent.model.KelasModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.DetailKelasView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PilihKelasHandler {

    private Activity activity;
    /**
     * These fields are read only when a request is built, not in the constructor, so they must be
     * set before getDetail runs. Only getDetail uses token, adding the "Bearer " prefix itself.
     */
    public String nim, token, stssharing, idmk, idpersonal;
    /**
     * Rebuilt at the start of each request method, so the "matkul" key of the detail request never
     * ends up in the entry request.
     */
    private JSONObject jsonObject;
    private ProgressDialog progressDialog;
    private AlertDialog.Builder builder;

    private String json;
    private String streams;
    private DetailKelasView detailKelasView;
    private KelasModel kelasModel;
    private ArrayList<KelasModel> kelasModelArrayList;
    /**
     * Replaced with a new list on every submit click, so selections from an earlier click do not
     * pile up.
     */
    private List<String> idk_list;
    private EncrDencrHandler encrDencrHandler;

    /**
     * Only prepares the dialog, the view helper and the cipher helper for this activity; nothing
     * is sent until getDetail is called.
     */
    public PilihKelasHandler(Activity activity) {

        this.activity = activity;

        progressDialog = new ProgressDialog(this.activity);
        detailKelasView = new DetailKelasView(activity);
        encrDencrHandler = new EncrDencrHandler();

    }

    public void getDetail(){

        jsonObject = new JSONObject();

        progressDialog.setTitle("Memuat data");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();


        try{

            // In org.json, put with a null value removes the key, so an unset stssharing or idmk
            // is left out of the body rather than sent as null.
            jsonObject.put("stssharing",stssharing);
            jsonObject.put("matkul",idmk);


        }catch (JSONException je){
            je.printStackTrace();
        }

        json = jsonObject.toString();

        String jsonencr = encrDencrHandler.getEncrypt(json);

        // The pattern "\\n" is the two characters backslash and n, not a newline; each such pair
        // is removed from the encrypted text before it is sent.
        streams = jsonencr.replace("\\n","");

        // enqueue returns at once and the callbacks run when the reply arrives, on Retrofit's
        // callback executor, which on Android is the main thread, so they can update views
        // directly.
        Server.rencana_studi().create(ServiceNode.class).getKelas("Bearer " + token, streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                try {

                    if (response.isSuccessful()){

                        // If the body is null, the getSuccess call below throws, and the catch at
                        // the end only closes the progress dialog.
                        ResponseModel model = response.body();

                        if (model.getSuccess()){

                            // The reply payload is encrypted like the request. Once decrypted it
                            // must be an object holding a "matkul" object and a "kelas" array; if
                            // either is missing, getJSONObject or getJSONArray throws into the
                            // catch.
                            String decrypt = encrDencrHandler.getDecrypt(model.getStreams());

                            JSONObject json = new JSONObject(decrypt);

                            JSONObject json_matkul = json.getJSONObject("matkul");
                            JSONArray jsonArray = json.getJSONArray("kelas");

                            TextView tv_kdmatkul_detail = detailKelasView.getTv_kdmatkul_detail();
                            TextView tv_matkul_detail = detailKelasView.getTv_matkul_detail();
                            TextView tv_sks_detail = detailKelasView.getTv_sks_detail();

                            String kdmatkul = json_matkul.getString("kdmatakuliah");
                            String matkul = json_matkul.getString("namamatakuliah");
                            String sks = json_matkul.getString("sks");
                            // For example, an sks value of "3" is shown as "3 SKS".
                            String sks_sks_detail = sks + " SKS";

                            tv_kdmatkul_detail.setText(kdmatkul);
                            tv_matkul_detail.setText(matkul);
                            tv_sks_detail.setText(sks_sks_detail);

                            // A new list for each response, so classes from an earlier load are
                            // not appended.
                            kelasModelArrayList = new ArrayList<KelasModel>();

                            // With an empty "kelas" array, neither an adapter nor a submit
                            // listener is set, so the list keeps whatever it showed before and the
                            // course header still updates.
                            if (jsonArray!=null && jsonArray.length() > 0){

                                for (int x = 0; x < jsonArray.length(); x++){


                                    JSONObject json_kelas = jsonArray.getJSONObject(x);

                                    String idkelas = json_kelas.getString("idkelas");
                                    String namakelas = json_kelas.getString("namakelas");
                                    // getInt also accepts numeric strings, so "30" becomes 30; any
                                    // non-numeric value throws and stops the whole load in the
                                    // catch.
                                    int kuota = json_kelas.getInt("kuota");
                                    String idkegiatanmatakuliah = json_kelas.getString("idkegiatanmatakuliah");
                                    String jmlpeserta = json_kelas.getString("jmlpeserta");
                                    String kdkelompokkegiatanmatakuliah = json_kelas.getString("kdkelompokkegiatanmatakuliah");
                                    String kelompokkegiatanmatakuliah = json_kelas.getString("kelompokkegiatanmatakuliah");
                                    int skskelas = json_kelas.getInt("skskelas");
                                    String keterangankelas = json_kelas.getString("keterangankelas");
                                    String jadwal = json_kelas.getString("jadwal");

                                    // A new instance for each row; refilling a single shared
                                    // object would leave every list entry holding the last class's
                                    // values.
                                    kelasModel = new KelasModel();

                                    kelasModel.setIdkelas(idkelas);
                                    kelasModel.setNamakelas(namakelas);
                                    kelasModel.setKuota(kuota);
                                    kelasModel.setIdkegiatanmatakuliah(idkegiatanmatakuliah);
                                    kelasModel.setJmlpeserta(jmlpeserta);
                                    kelasModel.setKdkelompokkegiatanmatakuliah(kdkelompokkegiatanmatakuliah);
                                    kelasModel.setKelompokkegiatanmatakuliah(kelompokkegiatanmatakuliah);
                                    kelasModel.setSkskelas(skskelas);
                                    kelasModel.setKeterangankelas(keterangankelas);
                                    kelasModel.setJadwal(jadwal);

                                    kelasModelArrayList.add(kelasModel);

                                }

                                // The adapter keeps the selection state that the submit listener
                                // later reads through getValue.
                                DetailKelasAdapter detailKelasAdapter =
                                        new DetailKelasAdapter(kelasModelArrayList, activity);

                                detailKelasView.getRc_detail().setAdapter(detailKelasAdapter);

                                // Set again on each successful load, so the button always reads
                                // from the adapter of the newest result.
                                detailKelasView.getBtn_submit().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        idk_list = new ArrayList<String>();

                                        // the adapter fills the list with the selected class ids
                                        detailKelasAdapter.getValue(idk_list);

                                        // Reuses the same progress dialog, which postPilihan_kelas
                                        // gives a new title and shows again.
                                        postPilihan_kelas();

                                    }
                                });

                            }

                            // Reached whether or not any classes came back, after the views are
                            // updated.
                            progressDialog.dismiss();

                        }else {

                            // A refusal from the service shows its message; closing the alert
                            // leaves the user on this screen.
                            builder = AlertDialogManager.showAlertDialog(activity, model.getMessage());
                            builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                            progressDialog.dismiss();

                        }

                    }else {

                        Gson gson = new Gson();

                        // The error body can be read only once. If it is not JSON that Gson can
                        // map, the call throws and no alert appears.
                        ResponseModel responseModel = gson.fromJson(response.errorBody().string(), ResponseModel.class);

                        builder = AlertDialogManager.showAlertDialog(activity, responseModel.getMessage());

                        builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();

                            }
                        });

                        builder.show();

                        progressDialog.dismiss();

                    }

                }catch (Exception e){

                    // Any missing key, wrong type, null body or decrypt failure ends here, and the
                    // user sees only the progress dialog close.
                    e.printStackTrace();
                    progressDialog.dismiss();

                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

                // Called when no HTTP response was received, or when the reply could not be turned
                // into a ResponseModel.
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();

                // The check avoids dismissing a dialog that is not currently showing.
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

            }
        });


    }

    /**
     * Public, so it can also be called without a submit click; if idk_list is still null,
     * String.valueOf below yields the text "null".
     */
    public void postPilihan_kelas(){

        jsonObject = new JSONObject();

        progressDialog.setTitle("Sedang mengirim pilihan kelas");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        try{

            jsonObject.put("stssharing",stssharing);
            // String.valueOf on a List uses its toString, so ids "12" and "15" are sent as the
            // single string "[12, 15]", not as a JSON array.
            jsonObject.put("idkelas",String.valueOf(idk_list));
            jsonObject.put("idmatkul",idmk);


        }catch (JSONException je){
            je.printStackTrace();
        }

        json = jsonObject.toString();

        String jsonencr = encrDencrHandler.getEncrypt(json);

        streams = jsonencr.replace("\\n","");

        Log.e(Setting_Chat.TAG, "postPilihan_kelas JARE SEKAI: "+jsonObject );

        // The token here comes from SessionClass rather than the token field, and no "Bearer "
        // prefix is added in this method.
        Server.rencana_studi().create(ServiceNode.class).entriKelas(
                new SessionClass(activity).getToken(),
                streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                try {

                    if (response.isSuccessful()){

                        ResponseModel model = response.body();

                        if (model.getSuccess()){

                            builder = AlertDialogManager.showAlertDialog(activity, model.getMessage());

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Opens a new RencanaStudi screen; this activity is not
                                    // finished here.
                                    activity.startActivity(new Intent(activity, RencanaStudi.class));
                                    dialogInterface.dismiss();
                                }
                            });

                            builder.show();

                            progressDialog.dismiss();

                        }else {

                            // A refusal leads to the same place as success, RencanaStudi after OK;
                            // only the message text differs.
                            builder = AlertDialogManager.showAlertDialog(activity, model.getMessage());

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    activity.startActivity(new Intent(activity, RencanaStudi.class));
                                    dialogInterface.dismiss();
                                }
                            });

                            builder.show();

                            progressDialog.dismiss();

                        }

                    }else {

                        Gson gson = new Gson();
                        ResponseModel responseModel = gson.fromJson(response.errorBody().string(), ResponseModel.class);

                        builder = AlertDialogManager.showAlertDialog(activity, responseModel.getMessage());

                        // An HTTP error closes this activity on "Tutup" instead of opening
                        // RencanaStudi.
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

                    e.printStackTrace();
                    // Covers a null body, a null getSuccess and unreadable error bodies; nothing
                    // is shown beyond the dialog closing.
                    progressDialog.dismiss();

                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();

                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

            }
        });

    }


}
