/*
 * Loads a student's study plan (KRS) from the server and fills the plan screen, or sends the user
 * to the questionnaire or to an error dialog. The caller sets the public token and then calls
 * getView_Krs. That method shows a progress dialog and enqueues one Retrofit request, and all
 * further work happens in its callbacks. A successful reply is decrypted by EncrDencrHandler,
 * parsed as JSON, turned row by row into RencanaStudiModel objects and shown through
 * RencanaStudiAdapter, while status flags decide which action buttons and notice colour appear. A
 * network failure offers a retry that restarts the activity through reload.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.activity.Kuisioner;
import com.ixlano.sisterforstudent.adapter.RencanaStudiAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.RencanaStudiModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.RencanaStudiView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RencanaStudiHandler {

    private static final String TAG = RencanaStudiHandler.class.getSimpleName();

    /**
     * Host activity, used to build dialogs and the view wrapper, to read colours, and to finish or
     * restart the screen.
     */
    private Activity activity;
    private EncrDencrHandler encrDencrHandler;

    /**
     * Reused for whichever alert the latest response or failure needs; each branch replaces it
     * before showing.
     */
    private AlertDialog.Builder builder;
    /**
     * Created once in the constructor and shared by every outcome of the request, each of which
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    private RencanaStudiModel rencanaStudiModel;
    /**
     * Rebuilt on each response that reaches the row loop and passed directly to the adapter.
     */
    private ArrayList<RencanaStudiModel> arrayListRencanaStudi;

    private Button btn_data_baru;
    private Button btn_selesai;
    private Button btn_batal;
    private LinearLayout ll_button;

    /**
     * These widget fields stay null until a response arrives with the questionnaire flag "1",
     * because only that branch creates the view wrapper and looks them up.
     */
    private RencanaStudiView rencanaStudiView;
    private RecyclerView rc_krs_process, rc_krs_done;
    private ImageView no_data;

    private LinearLayout ll_space;

    /**
     * token must be assigned before getView_Krs is called, since it is the only argument sent with
     * the request.
     */
    public String nim, token;

    public RencanaStudiHandler(Activity activity)
    {
        this.activity = activity;
        progressDialog = new ProgressDialog(this.activity);
        encrDencrHandler = new EncrDencrHandler();
    }

    /**
     * Returns as soon as the request is enqueued; Retrofit on Android delivers onResponse or
     * onFailure on the main thread, so the UI updates below run there.
     */
    public void getView_Krs()
    {
        progressDialog.setTitle("Memuat data rencana studi");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        Server.rencana_studi().create(ServiceNode.class)
                .krsReg(
                        token
                ).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                try {
                    // Non-2xx responses go to the else branch, which reads the error body instead
                    // of response.body().
                    if (response.isSuccessful())
                    {
                        ResponseModel responseModel = response.body();
                        // The envelope flag decides whether the encrypted payload in getStreams is
                        // usable; when it is false, the server message is shown instead.
                        if (responseModel.getSuccess())
                        {
                            String dec =
                                    encrDencrHandler.getDecrypt(
                                            responseModel.getStreams()
                                    );

                            // Logs the whole decrypted payload at error level.
                            Log.e(TAG, "onResponse: ikii : "+dec );
                            JSONObject jo = new JSONObject(dec);
                            // getJSONArray throws if "data" is missing or is not an array; the
                            // exception skips straight to the outer catch, which only closes the
                            // progress dialog.
                            JSONArray arr_krs = jo.getJSONArray("data");
                            Boolean success = jo.getBoolean("success");

                            // Only "1" opens the plan screen; any other value shows the
                            // questionnaire prompt in the else branch further down.
                            String stskuesioner = jo.getString("stskuesioner");
                            String msg = jo.getString("msg");
                            if (stskuesioner.equals("1"))
                            {
                                rencanaStudiView = new RencanaStudiView(activity);
                                btn_data_baru = rencanaStudiView.getBtn_data_baru();
                                btn_selesai = rencanaStudiView.getBtn_selesai();
                                btn_batal = rencanaStudiView.getBtn_batal();
                                ll_button = rencanaStudiView.getLl_button();
                                rc_krs_process = rencanaStudiView.getRc_krs();
                                rc_krs_done = rencanaStudiView.getRc_krs_fix();
                                no_data = rencanaStudiView.getImage_no_data();

                                TextView terakhiraktif = rencanaStudiView.getTv_terakhir_aktif();
                                TextView sksmax = rencanaStudiView.getTv_sks_max();
                                TextView ip = rencanaStudiView.getTv_ip();
                                TextView sks_tempuh = rencanaStudiView.getTv_sks_tempuh();
                                TextView sks_sisa = rencanaStudiView.getTv_sisa_sks();
                                TextView catatan = rencanaStudiView.getTv_catatan();
                                TextView pemberitahuan = rencanaStudiView.getTv_notif_krs();

                                String tv_pemberitahuan ="";
                                String str_ip, str_terakhir_aktif, str_catatan, str_stat_krs, str_status_akademik;
                                int int_sks_max, int_sks_tempuh, int_sks_sisa;
                                // Read outside the inner try, so a missing "terakhiraktif"
                                // abandons the whole screen setup through the outer catch.
                                str_terakhir_aktif = jo.getString("terakhiraktif");
                                // A missing or mistyped field stops the screen filling at that
                                // point; the stack trace is printed and execution continues to the
                                // progress dismiss after this block.
                                try
                                {
                                    str_ip = jo.getString("ip");
                                    int_sks_max = jo.getInt("sksmax");
                                    int_sks_tempuh = jo.getInt("sksrencanastudi");
                                    int_sks_sisa = jo.getInt("skssisa");
                                    tv_pemberitahuan = jo.getString("pemberitahuan");
                                    str_catatan = jo.getString("catatan");
                                    str_status_akademik = jo.getString("statusakademikaktif");
                                    // Trimmed because it is compared exactly with "0" and "2"
                                    // below; an untrimmed " 2" would fall into the final green
                                    // branch.
                                    str_stat_krs = jo.getString("stskrs").trim();

                                    if (stskuesioner.equals("0"))
                                    {
                                        progressDialog.dismiss();
                                        return;
                                    }else
                                    {
                                        // The "\n" puts the caption above the value, e.g. sksmax
                                        // 24 shows "SKS Max" on one line and "24" under it.
                                        terakhiraktif.setText("Terakhir Aktif :\n"+str_terakhir_aktif);
                                        sksmax.setText("SKS Max\n"+String.valueOf(int_sks_max));
                                        ip.setText("Index Prestasi (IP) : "+str_ip);
                                        sks_tempuh.setText("SKS Tempuh\n"+String.valueOf(int_sks_tempuh));
                                        sks_sisa.setText("SKS Sisa\n"+String.valueOf(int_sks_sisa));
                                        catatan.setText(str_catatan);
                                    }



                                    // A fresh list per load, so rows from an earlier response are
                                    // never appended twice.
                                    arrayListRencanaStudi = new ArrayList<>();
                                    // An empty "data" array goes to the empty-state branch at the
                                    // bottom.
                                    if(arr_krs != null && arr_krs.length() > 0) {
                                        for (int x = 0; x < arr_krs.length(); x++) {
                                            JSONObject obj = arr_krs.getJSONObject(x);

                                            String idmatakuliah = obj.getString("idmatakuliah");
                                            String idkelas = obj.getString("idkelas");
                                            String kdmatakuliah = obj.getString("kdmatakuliah");
                                            String namamatakuliah = obj.getString("namamatakuliah");
                                            int sks = obj.getInt("sks");
                                            int skskelas = obj.getInt("skskelas");
                                            String kelompokkegiatanmatakuliah = obj.getString("kelompokkegiatanmatakuliah");
                                            String kdkelompokkegiatanmatakuliah = obj.getString("kdkelompokkegiatanmatakuliah");
                                            String namakelas = obj.getString("namakelas");
                                            String iduser = obj.getString("iduser");
                                            String tgltransaksidata = obj.getString("tgltransaksidata");
                                            String namaprogramstudi = obj.getString("namaprogramstudi");
                                            String nilaihuruf = obj.getString("nilaihuruf");
                                            String kode_huruf = obj.getString("kode_huruf");
                                            // org.json's getString returns the text "null" for a
                                            // JSON null, so a null master_bkp reaches the model as
                                            // an empty string.
                                            String master_bkp = (obj.getString("master_bkp").equals("null")) ? "" : obj.getString("master_bkp");


                                            // A new model per row keeps the list entries distinct;
                                            // after the loop the field refers only to the last
                                            // row.
                                            rencanaStudiModel = new RencanaStudiModel();
                                            rencanaStudiModel.setIdmatakuliah(idmatakuliah);
                                            rencanaStudiModel.setIdkelas(idkelas);
                                            rencanaStudiModel.setKdmatakuliah(kdmatakuliah);
                                            rencanaStudiModel.setNamamatakuliah(namamatakuliah);
                                            rencanaStudiModel.setSks(sks);
                                            rencanaStudiModel.setSkskelas(skskelas);
                                            rencanaStudiModel.setKelompokkegiatanmatakuliah(kelompokkegiatanmatakuliah);
                                            rencanaStudiModel.setKdkelompokkegiatanmatakuliah(kdkelompokkegiatanmatakuliah);
                                            rencanaStudiModel.setNamakelas(namakelas);
                                            rencanaStudiModel.setIduser(iduser);
                                            rencanaStudiModel.setTgltransaksidata(tgltransaksidata);
                                            rencanaStudiModel.setNamaprogramstudi(namaprogramstudi);
                                            rencanaStudiModel.setNilaihuruf(nilaihuruf);
                                            rencanaStudiModel.setKode_huruf(kode_huruf);
                                            rencanaStudiModel.setMaster_bkp(master_bkp);

                                            arrayListRencanaStudi.add(rencanaStudiModel);
                                        }

                                        // The adapter gets the KRS status together with the rows.
                                        RencanaStudiAdapter adapter = new RencanaStudiAdapter(arrayListRencanaStudi, activity, str_stat_krs);

                                        // One layout manager per load; whichever branch runs
                                        // attaches it to rc_krs_process only, since a layout
                                        // manager cannot serve two RecyclerViews.
                                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                                        // stskrs picks the controls: "0" shows a red notice with
                                        // finish (and add, see below); "2" shows an orange notice
                                        // with only the cancel button; any other value shows a
                                        // green notice and hides the whole button bar. In every
                                        // branch the rows go into rc_krs_process and rc_krs_done
                                        // stays hidden.
                                        if (str_stat_krs.equals("0"))
                                        {
                                            // Only academic status "A" shows the add button; "0"
                                            // and every other value show only btn_selesai, so the
                                            // last two branches behave the same.
                                            if (str_status_akademik.equals("A"))
                                            {
                                                btn_data_baru.setVisibility(LinearLayout.VISIBLE);
                                                btn_selesai.setVisibility(LinearLayout.VISIBLE);
                                            }else if (str_status_akademik.equals("0"))
                                            {
                                                btn_data_baru.setVisibility(LinearLayout.GONE);
                                                btn_selesai.setVisibility(LinearLayout.VISIBLE);
                                            }else
                                            {
                                                btn_data_baru.setVisibility(LinearLayout.GONE);
                                                btn_selesai.setVisibility(LinearLayout.VISIBLE);
                                            }
                                            ll_button.setVisibility(LinearLayout.VISIBLE);
                                            btn_batal.setVisibility(LinearLayout.GONE);
                                            pemberitahuan.setText(tv_pemberitahuan);
                                            pemberitahuan.setTextColor(activity.getResources().getColor(R.color.colorRed));
                                            rc_krs_process.setVisibility(View.VISIBLE);
                                            rc_krs_process.setLayoutManager(layoutManager);
                                            rc_krs_process.setHasFixedSize(true);
                                            rc_krs_process.setAdapter(adapter);
                                            rc_krs_done.setVisibility(View.GONE);


                                        }else if (str_stat_krs.equals("2"))
                                        {
                                            ll_button.setVisibility(LinearLayout.VISIBLE);
                                            btn_data_baru.setVisibility(LinearLayout.GONE);
                                            btn_selesai.setVisibility(LinearLayout.GONE);
                                            btn_batal.setVisibility(LinearLayout.VISIBLE);
                                            pemberitahuan.setText(tv_pemberitahuan);
                                            pemberitahuan.setTextColor(activity.getResources().getColor(R.color.colorOrange));
                                            rc_krs_process.setVisibility(View.VISIBLE);
                                            rc_krs_process.setLayoutManager(layoutManager);
                                            rc_krs_process.setHasFixedSize(true);
                                            rc_krs_process.setAdapter(adapter);
                                            rc_krs_done.setVisibility(View.GONE);
                                        }else
                                        {
                                            ll_button.setVisibility(LinearLayout.GONE);
                                            btn_data_baru.setVisibility(LinearLayout.GONE);
                                            btn_selesai.setVisibility(LinearLayout.GONE);
                                            btn_batal.setVisibility(LinearLayout.GONE);
                                            pemberitahuan.setText(tv_pemberitahuan);
                                            pemberitahuan.setTextColor(activity.getResources().getColor(R.color.colorGreen));
                                            rc_krs_process.setVisibility(View.VISIBLE);
                                            rc_krs_process.setLayoutManager(layoutManager);
                                            rc_krs_process.setHasFixedSize(true);
                                            rc_krs_process.setAdapter(adapter);
                                            rc_krs_done.setVisibility(View.GONE);
                                        }

                                        // Rows exist, so the empty-state image is hidden.
                                        no_data.setVisibility(ImageView.GONE);
                                    }
                                    else
                                    {
                                        // With no rows, the empty-state image plus the add and
                                        // finish buttons are shown and cancel is hidden. No
                                        // adapter is attached and the notice text is not set, but
                                        // the summary texts filled above remain.
                                        no_data.setVisibility(ImageView.VISIBLE);
                                        ll_button.setVisibility(LinearLayout.VISIBLE);
                                        btn_data_baru.setVisibility(LinearLayout.VISIBLE);
                                        btn_selesai.setVisibility(LinearLayout.VISIBLE);
                                        btn_batal.setVisibility(LinearLayout.GONE);
                                    }
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }



                                // Reached whether or not the inner try threw, so the dialog closes
                                // even on a partial screen.
                                progressDialog.dismiss();
                            }else
                            {
                                // Prompt for the questionnaire: the positive button opens
                                // Kuisioner on top of this screen, and the negative button
                                // finishes this activity.
                                builder = AlertDialogManager.showAlertDialog(activity, "Belum Melakukan Pengisian Kuisioner");
                                builder.setPositiveButton("isi Kuisioner", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.startActivity(new Intent(activity, Kuisioner.class));
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.finish();
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }


                        }else
                        {
                            // The server answered but flagged failure; its message is shown, and
                            // closing the alert finishes the activity.
                            builder = AlertDialogManager.showAlertDialog(activity, responseModel.getMessage());
                            builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.finish();
                                }
                            });
                            builder.show();
                            progressDialog.dismiss();
                        }
                    }else
                    {
                        // The error body is parsed with Gson into the same ResponseModel shape;
                        // reading it can throw IOException, which the catch below handles.
                        ResponseModel responseModel =
                                new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
                        builder = AlertDialogManager.showAlertDialog(activity,responseModel.getMessage());
                        builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                }catch (Exception e)
                {
                    // Any exception from the branches above ends here; only the progress dialog is
                    // closed and no alert is shown.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }




            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t.printStackTrace();
                        // The retry restarts the whole activity rather than re-enqueuing the same
                        // call.
                        reload();
                        dialog.dismiss();
                    }
                });
                builder.show();

                // Guarded because the dialog may already be closed.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Recreates the current screen from its own launch intent without transition animations:
     * overridePendingTransition(0, 0) runs around finish, and the intent carries
     * FLAG_ACTIVITY_NO_ANIMATION for the new start.
     */
    private void reload()
    {
        Intent intent = activity.getIntent();
        activity.overridePendingTransition(0, 0);
        // The flag is added to the activity's own intent object, so it stays on that intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }
}
