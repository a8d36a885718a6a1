/*
 * Fetches one academic year's course grades, its semester GPA and a legend of grade codes, and
 * fills the study-result screen with them. getHasilStudi encrypts the chosen year and sends it
 * with the token. It then decrypts the reply's streams field and parses it as JSON. The reply's
 * questionnaire status decides whether the grades are shown or the user is sent to the
 * questionnaire screen. Non-2xx replies show the server's message and close the activity when
 * dismissed, while network, decryption and parse failures all end in onFailure's dialog.
 * isStoragePermissionGranted separately checks for, or requests, write access to shared storage.
 */
package com.ixlano.sisterforstudent.handler.akademik.hasilstudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.activity.Kuisioner;
import com.ixlano.sisterforstudent.adapter.HasilStudiAdapter.HasilStudiAdapter;
import com.ixlano.sisterforstudent.adapter.HasilStudiAdapter.HasilStudiKeteranganAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.HasilStudiModel.HasilStudiKeteranganModel;
import com.ixlano.sisterforstudent.model.HasilStudiModel.HasilStudiModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.HasilStudiView.HasilStudiView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HasilStudiHandler {
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private AlertDialog.Builder builder;

    private RecyclerView rc_hasil_studi, rc_keterangan;
    private List<HasilStudiModel> modelList;
    private List<HasilStudiKeteranganModel> modelListKeterangan;

    private ImageView no_data;

    /**
     * The caller sets token and tahunAkademik before calling getHasilStudi; both go into the
     * request unchanged apart from encryption.
     */
    public String token;
    public String tahunAkademik;

    public String json, streams;

    public HasilStudiHandler(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
    }

    public void getHasilStudi(){
        try{
            // The same JSONObject is reused, so repeated calls overwrite this single key rather
            // than adding entries.
            jsonObject.put("thnakademik", tahunAkademik);

        }catch (JSONException e){
            e.printStackTrace();
        }
        json = jsonObject.toString();

        /*Melakukan Enkripsi Datanya*/
        streams = encrDencrHandler.getEncrypt(json);
        // The Java literal is a backslash followed by n, so this strips those two-character
        // sequences from the encrypted text.
        streams = streams.replace("\\n","");

        progressDialog.setTitle("Memuat data");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        ServiceNode serviceNode = Server.akademik().create(ServiceNode.class);
        Call<ResponseModel> call = serviceNode.getHasilStudi(token, streams);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if (response.isSuccessful()){
                        //decrypt data
                        ResponseModel respon = response.body();
                        // A null body or null streams value throws in the next steps and is caught
                        // below.
                        String enkripsi = respon.getStreams();
                        enkripsi = encrDencrHandler.getDecrypt(enkripsi);

                        JSONObject jsonRootObject = new JSONObject(enkripsi);
                        // getJSONArray and getString throw when a key is missing, so data,
                        // masterbkp, stskuesioner and thnakademikaktif must all be present or the
                        // catch path runs.
                        JSONArray jsonArraydata = jsonRootObject.getJSONArray("data");
                        JSONArray jsonArraymasterbkp = jsonRootObject.getJSONArray("masterbkp");

                        String stsKuesioner = jsonRootObject.getString("stskuesioner");
                        String thnakademikaktif = jsonRootObject.getString("thnakademikaktif");

                        // Only the exact string "1" shows grades; any other value, such as "0",
                        // takes the questionnaire prompt branch.
                        if (stsKuesioner.equals("1")){
                            HasilStudiView hasilStudiView = new HasilStudiView(activity);
                            no_data = hasilStudiView.getImage_no_data();

                            modelList = new ArrayList<>();
                            modelListKeterangan = new ArrayList<>();
                            TextView tvipsemester = hasilStudiView.getTvIpsemester();
                            String ipsemester = null;
                            String thnakademik = null;
                            // An empty data array takes the else branch. There the no-data image
                            // is shown, the grade list is hidden and the spinner is set from
                            // thnakademikaktif.
                            if (jsonArraydata != null && jsonArraydata.length()>0 ) {

                                for (int i = 0; i < jsonArraydata.length(); i++) {
                                    JSONObject jsonObject = jsonArraydata.getJSONObject(i);
                                    String kdmatakuliah = jsonObject.getString("kdmatakuliah");
                                    String namamatakuliah = jsonObject.getString("namamatakuliah");
                                    String kodehurufbkp = jsonObject.getString("kode_huruf_bkp");
                                    int sks = jsonObject.getInt("sks");
                                    String nilaihuruf = jsonObject.getString("nilaihuruf");
                                    // These two values are overwritten on every row, so the GPA
                                    // and spinner use the last row. With three rows, row index 2
                                    // supplies them.
                                    ipsemester = jsonObject.getString("ipsemester");
                                    thnakademik = jsonObject.getString("thnakademik");

                                    HasilStudiModel hasilStudiModel = new HasilStudiModel();
                                    hasilStudiModel.setKdmatakuliah(kdmatakuliah);
                                    hasilStudiModel.setNamamatakuliah(namamatakuliah);
                                    hasilStudiModel.setSks(sks);
                                    hasilStudiModel.setNilaihuruf(nilaihuruf);
                                    hasilStudiModel.setKodehurufbkp(kodehurufbkp);


                                    modelList.add(hasilStudiModel);
                                }

                                // The grade-code legend is built only when there are grades to
                                // show.
                                for (int i = 0; i < jsonArraymasterbkp.length(); i++) {
                                    JSONObject jsonObject = jsonArraymasterbkp.getJSONObject(i);
                                    String kodehuruf = jsonObject.getString("kode_huruf");
                                    String masterbkp = jsonObject.getString("master_bkp");

                                    HasilStudiKeteranganModel hasilStudiKeteranganModel = new HasilStudiKeteranganModel();
                                    hasilStudiKeteranganModel.setKodehuruf(kodehuruf);
                                    hasilStudiKeteranganModel.setMasterbkp(masterbkp);

                                    modelListKeterangan.add(hasilStudiKeteranganModel);
                                }

                                hasilStudiView.setspinner(thnakademik);

                                // Handles an ipsemester sent as JSON null, which getString returns
                                // as the text "null"; parsing that text as a double would throw.
                                if (ipsemester.equals("null")){
                                    tvipsemester.setText("IP Semester - ");
                                }else {
                                    double valueIp = Double.parseDouble(ipsemester);
                                    // The pattern keeps at most two decimals and drops trailing
                                    // zeros. For example, 3.456 shows as 3.46, 3.5 as 3.5 and 4.0
                                    // as 4.
                                    tvipsemester.setText("IP Semester "+new DecimalFormat("#.##").format(valueIp));
                                }
                                //recycler view FOR HASIL STUDI
                                rc_hasil_studi = hasilStudiView.getRecyclerView();
                                // The list's size does not depend on its content, which lets
                                // RecyclerView skip relayout when items change.
                                rc_hasil_studi.setHasFixedSize(true);
                                rc_hasil_studi.setVisibility(View.VISIBLE);

                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                rc_hasil_studi.setLayoutManager(layoutManager);
                                // A new adapter over the freshly built list replaces any earlier
                                // one, so a second load shows only the new year's rows.
                                HasilStudiAdapter adapter = new HasilStudiAdapter(modelList, activity);
                                rc_hasil_studi.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // Hidden only after the list is attached, so the screen never
                                // shows both the image and the list.
                                no_data.setVisibility(View.GONE);

                                //recycler view for keterangan
                                rc_keterangan = hasilStudiView.getRecyclerViewKeterangan();
                                rc_keterangan.setHasFixedSize(true);
                                rc_keterangan.setVisibility(View.VISIBLE);

                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                                rc_keterangan.setLayoutManager(linearLayoutManager);
                                HasilStudiKeteranganAdapter hasilStudiKeteranganAdapter = new HasilStudiKeteranganAdapter(modelListKeterangan, activity);
                                rc_keterangan.setAdapter(hasilStudiKeteranganAdapter);
                                hasilStudiKeteranganAdapter.notifyDataSetChanged();

                            }else {
                                //menangani hasil studi kosong
                                hasilStudiView.setspinner(thnakademikaktif);
                                no_data.setVisibility(View.VISIBLE);
                                rc_hasil_studi = hasilStudiView.getRecyclerView();
                                rc_hasil_studi.setVisibility(View.GONE);

                                tvipsemester.setText("IP Semester");

                            }
                            progressDialog.dismiss();
                        }else {
                            // Shown when the questionnaire has not been completed. Filling it
                            // opens Kuisioner; cancelling closes this activity.
                            builder = AlertDialogManager.showAlertDialog(activity, "Belum Melakukan Pengisian Kuisioner");
                            builder.setPositiveButton("isi Kuisioner", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Kuisioner is started on top of this activity, so returning
                                    // from it comes back here without reloading the grades.
                                    activity.startActivity(new Intent(activity, Kuisioner.class));
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activity.finish();
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                            progressDialog.dismiss();
                        }
                        progressDialog.dismiss();
                    }else {
                        ResponseBody responseBody = response.errorBody();

                        //get the jsonObject message and show
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String errorMsg = jsonObject.getString("message");

                        builder = AlertDialogManager.showAlertDialog(activity, errorMsg);
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // After a server-side error the whole screen closes, rather than
                                // staying on stale data.
                                activity.finish();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    // Any decryption, parse or number format failure ends here: the progress
                    // dialog is dismissed and the system-error dialog shown.
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // The button only closes the dialog; fetching again needs another call to
                // getHasilStudi.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Returns whether writing to shared storage is allowed right now, and asks for it when it is
     * not.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The request is answered asynchronously through the activity's
                // onRequestPermissionsResult with request code 1, so false here means the caller
                // must try again after the user grants access.
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            // Below API 23, permissions are granted at install time, so no runtime check is
            // needed.
            return true;
        }
    }
}
