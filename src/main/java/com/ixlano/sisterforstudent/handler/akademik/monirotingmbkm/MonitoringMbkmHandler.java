/*
 * Fetches the student's MBKM monitoring records for the academic year in thnakademik and shows
 * them in a RecyclerView. getMonitorMbkm puts the year into a JSON object, encrypts it with
 * EncrDencrHandler and sends it with the session token through the akademik Retrofit service. The
 * call is asynchronous, so the result arrives in a callback. The callback decrypts the returned
 * streams into a JSON array and builds one MonitorMbkmModel per element, with its nested detail
 * fields and its list of process codes. It then hands that list to a MonitoringMbkmAdapter on the
 * view's RecyclerView. A progress dialog stays up for the round trip and is dismissed in both
 * callbacks; a failure ends in a toast, plus an alert when the network call itself fails.
 */
package com.ixlano.sisterforstudent.handler.akademik.monirotingmbkm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.activity.MonitoringMbkm.MonitoringMbkmView;
import com.ixlano.sisterforstudent.adapter.monitoringmbkm.MonitoringMbkmAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.MonitorMbkm.MonitorMbkmKodeModel;
import com.ixlano.sisterforstudent.model.MonitorMbkm.MonitorMbkmModel;
import com.ixlano.sisterforstudent.model.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonitoringMbkmHandler {
    /**
     * streams holds the encrypted request text that is actually sent, and json holds the
     * ciphertext before cleanup; both are overwritten on every getMonitorMbkm call.
     */
    public String streams, json, token;
    /**
     * Academic-year filter sent with the request; callers set it before calling getMonitorMbkm,
     * otherwise the initial value is sent unchanged.
     */
    public String thnakademik ="";
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Request payload created once and reused; on each call, put replaces the previous thnakademik
     * value instead of adding a second key.
     */
    private JSONObject jsonObject ;
    private EncrDencrHandler encrDencrHandler;
    private SessionClass sessionClass;

    private AlertDialog.Builder builder;

    /**
     * Rebuilt from scratch on each successful response and passed to the adapter, so a reload
     * replaces the shown records rather than appending to them.
     */
    private List<MonitorMbkmModel> modelList;
    /**
     * Scratch reference reassigned for each parsed record; the instance made in the constructor is
     * replaced as soon as the first record is read.
     */
    private MonitorMbkmModel model;

    private List<MonitorMbkmKodeModel> modeKodelList;

    public MonitoringMbkmHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
        sessionClass = new SessionClass(activity);
        model = new MonitorMbkmModel();

    }

    /**
     * Must run on the main thread because it shows a dialog first; it returns as soon as the
     * request is queued, and all UI work happens in the callbacks.
     */
    public void getMonitorMbkm() {
        progressDialog.setTitle("Sedang memuat"); progressDialog.setMessage("Tunggu Sebentar ..."); progressDialog.show();

        try {
            // A JSONException from put is only printed, so the request still goes out with
            // whatever the object already held.
            jsonObject.put("thnakademik", this.thnakademik);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // The Java literal is an escaped backslash, so this strips each two-character backslash-n
        // sequence from the ciphertext text, not real newline characters.
        streams = json.replace("\\n", "");
        Log.e("TAG", "getMonitorMbkm thnakademik : "+ jsonObject);

        ServiceNode serviceNode = Server.akademik().create(ServiceNode.class);
        // The token comes from the stored session, not from the public token field.
        Call<ResponseModel> call = serviceNode.getMonitorMbkm(sessionClass.getToken(), streams);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, final Response<ResponseModel> response) {
                // Dismissed first so the dialog closes even if decryption or parsing throws below.
                progressDialog.dismiss();
                try {
                    if (response.isSuccessful()) {

                        // A null body makes getStreams throw; that lands in the catch below and
                        // shows the same failure toast.
                        ResponseModel dataModel = response.body();
                        String hasil = encrDencrHandler.getDecrypt(dataModel.getStreams());

                        // The RecyclerView is reached through a new MonitoringMbkmView built on
                        // the activity for each response.
                        MonitoringMbkmView mbkmView = new MonitoringMbkmView(activity);
                        RecyclerView rsMbkm = mbkmView.getRc();

                        modelList = new ArrayList<>();
                        modeKodelList = new ArrayList<>();

                        // Every field is read with getString or getJSONObject, so one record
                        // missing a key throws and the whole list is dropped, leaving the adapter
                        // unset and a failure toast shown. An empty array yields an empty list.
                        JSONArray jsonArray = new JSONArray(hasil);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject r = jsonArray.getJSONObject(i);
                            String nim = r.getString("nim");
                            String nama = r.getString("nama");
                            String fakultas = r.getString("fakultas");
                            String prodi = r.getString("prodi");
                            // This local shadows the thnakademik field: it is the year reported by
                            // the record, not the filter that was sent.
                            String thnakademik = r.getString("thnakademik");
                            String kdMbkm = r.getString("kd_mbkm");
                            String jenisMbkm = r.getString("jenis_mbkm");
                            String dpa = r.getString("dpa");

                            model = new MonitorMbkmModel();
                            model.setNim(nim); model.setNama(nama); model.setFakultas(fakultas); model.setProdi(prodi);
                            model.setThnakademik(thnakademik); model.setKdMbkm(kdMbkm); model.setJenisMbkm(jenisMbkm); model.setDpa(dpa);

                            // detail must be an object containing these keys exactly as spelled,
                            // spaces and capitals included (for example "NIM Diperoleh"); a
                            // missing key throws and drops the whole list.
                            JSONObject rDetail = r.getJSONObject("detail");
                            String program = rDetail.getString("Program");
                            String nimDiperoleh = rDetail.getString("NIM Diperoleh");
                            String tanggalPengajuan = rDetail.getString("Tanggal Pengajuan");
                            String programStudiTujuan = rDetail.getString("Program Studi Tujuan");
                            String perguruanTinggiTujuan = rDetail.getString("Perguruan Tinggi Tujuan");

                            model.setProgram(program); model.setNimDiperoleh(nimDiperoleh); model.setTanggalPengajuan(tanggalPengajuan);
                            model.setProgramStudiTujuan(programStudiTujuan); model.setPerguruanTinggiTujuan(perguruanTinggiTujuan);

                            // Each proses entry becomes one kode/status pair; an empty proses
                            // array gives the record an empty list, not null.
                            JSONArray proses = r.getJSONArray("proses");
                            ArrayList<MonitorMbkmKodeModel> kodeModelArrayList = new ArrayList<>();
                            for (int j = 0; j < proses.length(); j++) {
                                JSONObject obj = proses.getJSONObject(j);

                                String kode = obj.getString("kode");
                                String status = obj.getString("status");

                                MonitorMbkmKodeModel kodeModel = new MonitorMbkmKodeModel();
                                kodeModel.setKode(kode);
                                kodeModel.setStatus(status);

                                kodeModelArrayList.add(kodeModel);
                            }

                            // Adding the record before its process list is attached still works,
                            // because the list holds the same object reference that the setter
                            // just after updates.
                            modelList.add(model);

                            model.setMonitorMbkmKodeModelList(kodeModelArrayList);
                        }

                        MonitoringMbkmAdapter adapter = new MonitoringMbkmAdapter(modelList, activity);
                        RecyclerView.LayoutManager lm = new LinearLayoutManager(activity );
                        rsMbkm.setHasFixedSize(true);
                        rsMbkm.setLayoutManager(lm);
                        // menampilkan data pada adapter
                        rsMbkm.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {
                // A transport failure shows both a toast and an alert; the alert's Coba Lagi
                // button only prints the stack trace and closes, it does not resend the request.
                Toast.makeText(activity, "Terjadi Kesalahan Sistem " +
                        "\natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();

                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem " +
                        "\natau perikasa sambungan internet.");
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
