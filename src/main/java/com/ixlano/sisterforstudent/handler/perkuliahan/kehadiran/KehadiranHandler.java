/*
 * Loads a student's attendance summary for each course in an academic year and shows it as a list,
 * or shows a no-data image when there is nothing to list. A caller sets the public nim, token and
 * thnakademik fields and then calls getKehadiran. Those values are written into a JSON object,
 * encrypted and posted without blocking, with a bearer header built from the token stored in
 * shared preferences. The decrypted reply's "kehadiran" array becomes KehadiranMhsModel objects,
 * which a KehadiranAdapter binds to the RecyclerView of a KehadiranView. HTTP errors and
 * exceptions end in an alert dialog, and the progress dialog is dismissed in every branch.
 */
package com.ixlano.sisterforstudent.handler.perkuliahan.kehadiran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.KehadiranAdapter.KehadiranAdapter;
import com.ixlano.sisterforstudent.config.api.KehadiranApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.KehadiranModel.KehadiranMhsModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.KehadiranView.KehadiranView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KehadiranHandler {

    private Activity activity;
    private KehadiranMhsModel kehadiranMhsModel;
    private KehadiranView kehadiranView;
    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;
    private ImageView no_data;
    private AlertDialog.Builder builder;
    /**
     * Shared across calls; put replaces the three keys each time, so a second request carries the
     * newest field values.
     */
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private List<KehadiranMhsModel> modelList;
    /**
     * nim, token and thnakademik are read into the request body; this token travels inside the
     * encrypted payload, separate from the preferences token used in the header.
     */
    public String nim;
    public String token;
    public String id;
    public String thnakademik;
    public String level;
    /**
     * json is the encrypted request; streams is json with every two-character backslash-n sequence
     * stripped, and only streams is sent.
     */
    public String json;
    public String streams;

    public KehadiranHandler(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences( "my_shared_preferences", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(activity);
        kehadiranView = new KehadiranView(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
        // Replaced by a new list on each successful reply.
        modelList = new ArrayList<KehadiranMhsModel>();
    }

    /**
     * Returns as soon as the call is enqueued; the results arrive only in the callbacks below.
     */
    public void getKehadiran()
    {
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Memuat Data ...");
        progressDialog.show();
        try
        {
            // A null field makes org.json leave that key out, so unset fields are simply absent
            // from the request.
            jsonObject.put("nim",nim);
            jsonObject.put("token",token);
            jsonObject.put("thnakademik",thnakademik);
        }
        catch (JSONException e)
        {e.printStackTrace();}
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n","");

        KehadiranApi kehadiranApi = Server.perkulihan().create(KehadiranApi.class);
        // If no token is stored, the header is just "Bearer " with nothing after it.
        String headers = "Bearer " + sharedPreferences.getString("token","");
        Call<ResponseModel> call = kehadiranApi.getKehadiran(headers, streams);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    // A 2xx status goes here; any other status is read from errorBody in the else
                    // branch.
                    if (response.isSuccessful()) {
                        ResponseModel body = response.body();
                        String responseEncrypt = body.getStreams();
                        String responseDecrypt = encrDencrHandler.getDecrypt(responseEncrypt);

                        // Parse JSON Value
                        JSONObject jsonObject = new JSONObject(responseDecrypt);
                        // This local object shadows the field; getJSONArray throws if the reply
                        // has no "kehadiran" array, which ends in onFailure.
                        JSONArray jsonArrayKehadiran = jsonObject.getJSONArray("kehadiran");

                        // A fresh KehadiranView is built for each reply to reach the list and the
                        // no-data image.
                        KehadiranView kehadiranView = new KehadiranView(activity);

                        RecyclerView recyclerViewkKehadiranSemua = kehadiranView.getRecyclerViewkKehadiranSemua();
                        // Stored in the field so the empty branch below can show it.
                        no_data = kehadiranView.getImage_no_data();


                        modelList = new ArrayList<>();

                        // An empty array prints as "[]", which is two characters long. For
                        // example, [] gives 2 and goes to the else branch, while
                        // [{"idkelas":"K1",...}] is longer and gets listed.
                        if (jsonArrayKehadiran.toString().length() != 2) // cek apakah jsonArray ada isinya
                        {
                            // Repeats the emptiness test on the parsed array before it is
                            // iterated.
                            if (jsonArrayKehadiran != null && jsonArrayKehadiran.length() > 0) {
                                for (int i = 0; i < jsonArrayKehadiran.length(); i++)
                                {
                                    JSONObject jsonObjectKehadiran = jsonArrayKehadiran.getJSONObject(i);
                                    String namamatakuliah = jsonObjectKehadiran.getString("namamatakuliah");
                                    String kelompoKegiatanMataKuliah = jsonObjectKehadiran.getString("kelompokkegiatanmatakuliah");
                                    String namaKelas = jsonObjectKehadiran.getString("namakelas");
                                    // getInt throws if a count is missing or not numeric, which
                                    // drops the whole list and ends in onFailure.
                                    int jmlHadir = jsonObjectKehadiran.getInt("jmlhadir");
                                    int jmlSakit = jsonObjectKehadiran.getInt("jmlsakit");
                                    int jmlIjin = jsonObjectKehadiran.getInt("jmlijin");
                                    int jmlAlpa = jsonObjectKehadiran.getInt("jmlalpa");
                                    String idkelas = jsonObjectKehadiran.getString("idkelas");
                                    // Both keys must be present, since getString throws otherwise.
                                    String jmlKehadiran = jsonObjectKehadiran.getString("jmlkehadiran");
                                    String pelaksanaanKuliah = jsonObjectKehadiran.getString("pelaksanaankuliah");

                                    // A new model for each row, so each list entry keeps its own
                                    // values.
                                    kehadiranMhsModel = new KehadiranMhsModel();
                                    kehadiranMhsModel.setNamamatakuliah(namamatakuliah);
                                    kehadiranMhsModel.setKelompokkegiatanmatakuliah(kelompoKegiatanMataKuliah);
                                    kehadiranMhsModel.setNamakelas(namaKelas);
                                    kehadiranMhsModel.setJmlhadir(jmlHadir);
                                    kehadiranMhsModel.setJmlsakit(jmlSakit);
                                    kehadiranMhsModel.setJmlijin(jmlIjin);
                                    kehadiranMhsModel.setJmlalpa(jmlAlpa);
                                    kehadiranMhsModel.setIdkelas(idkelas);
                                    modelList.add(kehadiranMhsModel);
                                }
                                KehadiranAdapter kehadiranAdapter = new KehadiranAdapter(modelList, activity);
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                                // Shows the list; the empty branch hides it and shows the no-data
                                // image instead.
                                recyclerViewkKehadiranSemua.setVisibility(View.VISIBLE);
                                recyclerViewkKehadiranSemua.setHasFixedSize(true);
                                recyclerViewkKehadiranSemua.setLayoutManager(layoutManager);
                                recyclerViewkKehadiranSemua.setAdapter(kehadiranAdapter);
                                kehadiranAdapter.notifyDataSetChanged();
                            }
                            progressDialog.dismiss();
                        } else {
                            // Tampilkan jika data history kosong
                            kehadiranView.getRecyclerViewkKehadiranSemua();
                            // For an empty array the list is hidden and only the no-data image
                            // stays visible.
                            recyclerViewkKehadiranSemua.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }
                        progressDialog.dismiss();
                    } else {
                        ResponseBody responseBodyError = response.errorBody();
                        // The error body must be JSON with a "message" key; otherwise the parse
                        // throws and the generic failure dialog is shown instead.
                        JSONObject jsonObjectError = new JSONObject(responseBodyError.string());
                        String message = jsonObjectError.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Routing through onFailure shows the generic dialog and dismisses the
                    // progress dialog.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call,final Throwable t) {
                // Network or conversion failures, and answers the catch above cannot read, land
                // here with a fixed message; the throwable is printed only when the user taps the
                // button.
                builder = AlertDialogManager.showAlertDialog(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                // Tapping the button only closes the dialog; the request is not sent again until
                // getKehadiran is called anew.
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t.printStackTrace();
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Dismissed here as well, because onResponse's catch reaches this method before
                // any dismiss call in that path.
                progressDialog.dismiss();
            }
        });
    }
}
