/*
 * Fetches a class attendance schedule for one academic year and one date, and shows it in a list.
 * Callers set the public tanggal and tahunAkademik fields and then call getKehadiranskr. It puts
 * both into a JSON body, encrypts it, and sends it with the bearer token from shared preferences,
 * handling the reply asynchronously. On success the reply is decrypted and each "data" entry
 * becomes a JadwalKehadiranModel, fed through JadwalByTglAdapter into a RecyclerView, or an
 * empty-state text is shown instead. Server error replies and network failures show an alert
 * dialog.
 */
package com.ixlano.sisterforstudent.handler.perkuliahan.kehadiranByTanggal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.JadwalByTglAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.JadwalKehadiranModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.JadwalByTanggalView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadwalByTanggalHandler {

    /**
     * Request inputs, read only when getKehadiranskr builds the body, so they must be set before
     * each call; with Android's JSONObject a null value leaves its key out of the request.
     */
    public String tanggal;
    public String tahunAkademik;


    private Activity activity;
    private SharedPreferences sharedPreferences;
    private AlertDialog.Builder builder;
    private ProgressDialog progressDialog;
    /**
     * Created once and reused, so repeated calls overwrite the same two keys instead of starting
     * from an empty body.
     */
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    /**
     * Public copies of the most recent encrypted request body, overwritten on every call.
     */
    public String json;
    public String streams;

    /**
     * modelList is replaced by a new list on each successful reply, while jadwalKehadiranModel
     * only ever refers to the last item built.
     */
    private List<JadwalKehadiranModel> modelList;
    private JadwalKehadiranModel jadwalKehadiranModel;

    public JadwalByTanggalHandler(Activity activity) {
        this.activity = activity;
        // The token is read from this private preferences file on every request; if it is absent,
        // the header becomes just "Bearer ".
        sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();

    }
    /**
     * Returns as soon as the request is queued; the list or a dialog is updated later in the
     * callbacks, which Retrofit delivers on the Android main thread.
     */
    public void getKehadiranskr(){

        // A put failure is only printed, and the request is still sent with whatever keys were
        // stored.
        try {
            jsonObject.put("thnakademik", tahunAkademik);
            jsonObject.put("tanggal", tanggal);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // The Java literal "\\n" is a backslash followed by n (two characters, not a newline), so
        // this removes that two-character sequence from the encrypted text.
        streams = json.replace("\\n", "");
        Call<ResponseModel> responseModelCall = Server.perkulihan()
                .create(ServiceNode.class).getKehadiranByTanggal("Bearer " + sharedPreferences.getString("token", ""),
                        streams);
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{

                    if(response.isSuccessful()){
                        ResponseModel model = response.body();
                        // This local variable shadows the streams field and holds the encrypted
                        // payload of the reply rather than of the request.
                        String streams = model.getStreams();
                        String decrypt = encrDencrHandler.getDecrypt(streams);
                        // Writes the whole decrypted reply to the log at error level.
                        Log.e("DEcrypt", decrypt);
                        JSONObject object = new JSONObject(decrypt);
                        // Throws if "data" is missing or is not an array; the catch below then
                        // only prints the error, and the screen is left unchanged.
                        JSONArray array = object.getJSONArray("data");
                        // A new view helper is built for every reply, and only the list and the
                        // empty-state text are taken from it.
                        JadwalByTanggalView jadwalByTanggalView = new JadwalByTanggalView(activity);
                        RecyclerView rc_jadwal_sekarang = jadwalByTanggalView.getRc_jadwal_sekarang();
                        TextView tv_no_data = jadwalByTanggalView.getTv_no_data();
                        modelList = new ArrayList<>();
                        if(array != null && array.length() > 0){
                            // Each field is read with getString, which throws on a missing key;
                            // one incomplete entry aborts the whole reply, so the entries parsed
                            // before it are not shown either.
                            for(int i = 0; i < array.length(); i++){
                                JSONObject jadwal = array.getJSONObject(i );
                                String idkelas = jadwal.getString("idkelas");
                                String namakelas= jadwal.getString("namakelas");
                                String namamatakuliah= jadwal.getString("namamatakuliah");
                                String namaruang= jadwal.getString("namaruang");
                                String jamperkuliahan= jadwal.getString("jamperkuliahan");
                                String tglabsen= jadwal.getString("tglabsen");
                                String waktukehadiran= jadwal.getString("waktukehadiran");
                                String linkmmp= jadwal.getString("linkmmp");
                                String jurnal= jadwal.getString("jurnal");
                                // read but not stored; fails the item like the other required fields
                                jadwal.getString("idruang");
                                String ridruang= jadwal.getString("ridruang");
                                String ridkelas= jadwal.getString("ridkelas");
                                // Kept as the raw JSON array, so the adapter receives the links
                                // unparsed.
                                JSONArray link = jadwal.getJSONArray("link");

                                // A new object is created for each entry, so list elements are
                                // distinct even though they pass through the same field.
                                jadwalKehadiranModel = new JadwalKehadiranModel();
                                jadwalKehadiranModel.setIdkelas(idkelas);
                                jadwalKehadiranModel.setNamakelas(namakelas);
                                jadwalKehadiranModel.setNamamatakuliah(namamatakuliah);
                                jadwalKehadiranModel.setNamaruang(namaruang);
                                jadwalKehadiranModel.setJamperkuliahan(jamperkuliahan);
                                jadwalKehadiranModel.setTglabsen(tglabsen);
                                jadwalKehadiranModel.setWaktukehadiran(waktukehadiran);
                                jadwalKehadiranModel.setLinkmmp(linkmmp);
                                jadwalKehadiranModel.setJurnal(jurnal);
                                jadwalKehadiranModel.setRidruang(ridruang);
                                jadwalKehadiranModel.setRidkelas(ridkelas);
                                jadwalKehadiranModel.setLink(link);
                                modelList.add(jadwalKehadiranModel);
                            }
                            // Data present: hide the no-data text and show the list, mirroring the
                            // else branch for an empty array.
                            tv_no_data.setVisibility(View.GONE);
                            rc_jadwal_sekarang.setVisibility(View.VISIBLE);
                            // A fresh adapter and layout manager are attached on every successful
                            // reply, replacing any earlier list contents.
                            JadwalByTglAdapter jadwalByTglAdapter = new JadwalByTglAdapter(modelList,  activity);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            rc_jadwal_sekarang.setHasFixedSize(true);
                            rc_jadwal_sekarang.setLayoutManager(layoutManager);
                            rc_jadwal_sekarang.setAdapter(jadwalByTglAdapter);
                            jadwalByTglAdapter.notifyDataSetChanged();
                        }else{
                            tv_no_data.setVisibility(View.VISIBLE);
                            rc_jadwal_sekarang.setVisibility(View.GONE);

                        }

                    }else{
                        // For non-2xx replies the body must be JSON with a "message" key;
                        // otherwise the exception is caught and only printed, and no dialog
                        // appears.
                        ResponseBody errorBody = response.errorBody();
                        JSONObject object = new JSONObject(errorBody.string());
                        String message = object.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        // The button only closes the dialog; it does not send the request again.
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {
                // Covers transport failures only, with a fixed message; the stack trace is printed
                // only when the user taps the button.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem " +
                        "\natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        t.printStackTrace();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }
}
