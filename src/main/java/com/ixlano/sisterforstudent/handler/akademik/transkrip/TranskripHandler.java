/*
 * Fetches transcript data for the stored nim from the academic server and shows it in a
 * TranskripView: three labelled totals, a list built from the transkrip array, a second list built
 * from masterbkp, and a search box. getTranskrip reads nim and token from shared preferences and
 * posts nim as encrypted JSON with a Bearer token. In its callback it decrypts the streams
 * payload, builds the two model lists and binds each one to a RecyclerView adapter. The search
 * box's watcher calls filter, which narrows the first adapter using modelList, the full list kept
 * by the last successful load. Any failure ends in an alert dialog that only closes itself.
 */
package com.ixlano.sisterforstudent.handler.akademik.transkrip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.TranskripKeteranganAdapter;
import com.ixlano.sisterforstudent.adapter.TranskripNilaiAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.model.Transkrip.TranskripKeteranganModel;
import com.ixlano.sisterforstudent.model.Transkrip.TranskripModel;
import com.ixlano.sisterforstudent.view.TranskripView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TranskripHandler {

    private Activity activity;
    private SharedPreferences sharedPreferences;
    private AlertDialog.Builder builder;
    private ProgressDialog progressDialog;
    public String idkelas;
    /**
     * Overwritten from shared preferences on every getTranskrip call, so a value set by a caller
     * is not what gets sent.
     */
    public String nim;
    public String token;
    private TranskripView transkripView;
    public String streams,json;
    /**
     * Reused across calls; only the nim key is put, and it is overwritten each time.
     */
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    public TranskripNilaiAdapter transkripNilaiAdapter;
    private RecyclerView rc_keterangan;
    /**
     * Holds the unfiltered rows of the last successful load. filter always searches this list
     * rather than the adapter's current contents, so widening a search brings rows back.
     */
    private List<TranskripModel> modelList;
    private List<TranskripKeteranganModel> modelListKeterangan;
    private TranskripModel transkripModel;
    private EditText searchView;
    private ImageView im_close,no_data;

    /**
     * Shared preferences are opened under my_shared_preferences in private mode. nim and token are
     * read from them only when getTranskrip runs, so values saved after construction are still
     * picked up.
     */
    public TranskripHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        transkripView = new TranskripView(activity);
        sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
    }

    public void getTranskrip(){
        // No title or message is set on this dialog here, and it stays up until a branch of the
        // callback dismisses it.
        progressDialog.show();
        try {
            // A missing nim is sent as an empty string rather than left out.
            nim = sharedPreferences.getString("nim","");
            jsonObject.put("nim",nim);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n","");
        // The token is read again here and prefixed with Bearer; a missing token yields only the
        // prefix and a space.
        Call<ResponseModel> call = Server.akademik().create(ServiceNode.class)
                .getTranskrip("Bearer "+sharedPreferences.getString("token",""),
                        streams);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    // A fresh TranskripView is built for each answer, and all widgets below come
                    // from it rather than from the field set in the constructor.
                    TranskripView transkripView = new TranskripView(activity);
                    if(response.isSuccessful()) {
                        final ResponseModel responseModel = response.body();
                        // The payload arrives encrypted in streams. After decryption it must be
                        // JSON with transkrip, masterbkp, ipk, sks and skstotalmbkm. Each get call
                        // throws on a missing key, and the catch then closes the progress dialog
                        // and shows the system-error dialog.
                        String text = encrDencrHandler.getDecrypt(responseModel.getStreams());

                        final JSONObject jsonObject = new JSONObject(text);
                        JSONArray jsonArray = jsonObject.getJSONArray("transkrip");
                        JSONArray jsonArrayBkp = jsonObject.getJSONArray("masterbkp");

                        String ipk = jsonObject.getString("ipk");
                        String sks = jsonObject.getString("sks");
                        String skstotal = jsonObject.getString("skstotalmbkm");

                        // Values are shown as received, with no number parsing, so any text the
                        // server sends appears after its label.
                        transkripView.getTvSks().setText("SKS : "+sks);
                        transkripView.getTvIpk().setText("IPK : "+ipk);
                        transkripView.getTvSksTotal().setText("SKS Total MBKM : "+skstotal);

                        final RecyclerView recyclerView = transkripView.getRecyclerView();
                        no_data = transkripView.getNo_data();
                        // Each successful answer creates new lists, which replace the ones filter
                        // reads, so search always works on the latest data.
                        modelList = new ArrayList<>();
                        modelListKeterangan = new ArrayList<>();

                        // When transkrip is empty, nothing from masterbkp is shown either, because
                        // its loop sits inside this branch.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                final JSONObject obj = jsonArray.getJSONObject(i);

                                // Every key listed here must exist, since getString throws when
                                // one is missing, even though idmatakuliah, namadosenwali,
                                // thnakademik and thnkurikulum are not stored in the model.
                                String idMataKuliah = obj.getString("idmatakuliah");
                                String kdMataKuliah = obj.getString("kdmatakuliah");
                                String namaDosenWali = obj.getString("namadosenwali");
                                String namaMataKuliah = obj.getString("namamatakuliah");
                                String nilaiHuruf = obj.getString("nilaihuruf");
                                String sksMataKuliah = obj.getString("sks");
                                String thnAkademik = obj.getString("thnakademik");
                                String thnKurikulum = obj.getString("thnkurikulum");
                                String kode_huruf = obj.getString("kode_huruf");

                                transkripModel = new TranskripModel();

                                transkripModel.setKdMataKuliah(kdMataKuliah);
                                transkripModel.setNamaMataKuliah(namaMataKuliah);
                                transkripModel.setNilaihuruf(nilaiHuruf);
                                transkripModel.setSks(sksMataKuliah);
                                transkripModel.setKode_huruf(kode_huruf);
                                // The overall skstotalmbkm value is copied into every row, so each
                                // model carries the same total.
                                transkripModel.setSkstotalmbkm(skstotal);

                                modelList.add(transkripModel);

                            }
                            // masterbkp rows are added in server order. An empty masterbkp array
                            // leaves the second list empty while the first list still shows.
                            for (int ii = 0; ii < jsonArrayBkp.length(); ii++) {

                                JSONObject obj = jsonArrayBkp.getJSONObject(ii);

                                String kode_huruf = obj.getString("kode_huruf");
                                String master_bkp = obj.getString("master_bkp");


                                TranskripKeteranganModel transkripKeteranganModel = new TranskripKeteranganModel();

                                transkripKeteranganModel.setKodehuruf(kode_huruf);
                                transkripKeteranganModel.setMasterbkp(master_bkp);

                                modelListKeterangan.add(transkripKeteranganModel);

                            }




                            transkripNilaiAdapter = new TranskripNilaiAdapter(modelList, activity);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            // setHasFixedSize tells RecyclerView that its size does not depend on
                            // the adapter contents, which lets it skip some layout passes.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(transkripNilaiAdapter);
                            transkripNilaiAdapter.notifyDataSetChanged();

                            rc_keterangan = transkripView.getRecyclerViewKeterangan();
                            rc_keterangan.setHasFixedSize(true);
                            rc_keterangan.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
                            rc_keterangan.setLayoutManager(layoutManager1);
                            TranskripKeteranganAdapter transkripKeteranganAdapter = new TranskripKeteranganAdapter(modelListKeterangan,activity);
                            rc_keterangan.setAdapter(transkripKeteranganAdapter);
                            transkripKeteranganAdapter.notifyDataSetChanged();


                            searchView = transkripView.getEt_searchMatkul();
                            im_close = transkripView.getIm_close();
                            // The clear icon starts hidden and appears on the first text change;
                            // nothing here hides it again.
                            im_close.setVisibility(View.GONE);
                            searchView.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                                    im_close.setVisibility(View.VISIBLE);
                                    // The click listener is set again on each keystroke. Clearing
                                    // the text fires afterTextChanged with an empty string, and
                                    // since every name contains the empty string, filter restores
                                    // the full list.
                                    im_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            searchView.setText("");
                                        }
                                    });
                                }

                                @Override
                                public void afterTextChanged(final Editable s) {
                                    // afterTextChanged runs after every edit, including a
                                    // programmatic setText, so the list follows the box text. The
                                    // watcher is attached only after modelList has been filled, so
                                    // filter always has a list to search.
                                    filter(s.toString(),transkripNilaiAdapter);


                                }
                            });

                            progressDialog.dismiss();
                        } else {
                            // With no rows, the list is hidden and the no-data image is shown; in
                            // this case the search box gets no watcher.
                            recyclerView.setVisibility(View.GONE);
                            progressDialog.dismiss();
                            no_data.setVisibility(View.VISIBLE);
                        }

                    }else{
                        // The error body must be JSON with a message key. Otherwise the catch
                        // shows the system-error dialog.
                        ResponseBody errorbody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(errorbody.string());
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity,message);
                        // Coba Lagi only dismisses the dialog; the request is not sent again, and
                        // the progress dialog is closed just after.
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
                    // Exceptions from decryption, from JSON parsing or from a null success body
                    // land here and are shown through onFailure's generic dialog.
                    onFailure(call, e);
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {
                // Also reached directly from the catch above; the throwable is only printed when
                // the user presses Coba Lagi.
                builder = AlertDialogManager.showAlertDialog(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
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

    /**
     * Keeps, in modelList order, each row whose namaMataKuliah contains the text regardless of
     * case, then hands the new list to the adapter. For example, the text ab matches Abc and xAB
     * but not ba. Lowercasing uses the default locale, and an empty text keeps every row.
     */
    private void filter(String text, TranskripNilaiAdapter adapter) {
        List<TranskripModel> filteredlist = new ArrayList<>();
        for (TranskripModel item : modelList) {
            if (item.getNamaMataKuliah().toLowerCase().contains(text.toLowerCase())) {
                filteredlist.add(item);
            }
        }
        adapter.filterList(filteredlist);

    }
}
