/*
 * Fetches the user's list of submitted book proposals and shows them in a list, or an empty-state
 * image when there are none. A progress dialog opens, and then only the session token is sent,
 * with no request body. The response's "streams" field is decrypted and parsed into a "data"
 * array. Each element becomes one HistoryUsulanModel row in a RecyclerView adapter. A server error
 * shows the error body's "message", a network failure shows a fixed message, and a parsing
 * exception is logged with the progress dialog closed.
 */
package com.ixlano.sisterforstudent.handler.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.LibraryAdapter.HistoryUsulanAdapter;
import com.ixlano.sisterforstudent.config.api.LibraryApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.LibraryModel.HistoryUsulanModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.LibraryView.HistoryView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Historyhandler {
    private Activity activity;
    private SessionClass sessionClass;
    private EncrDencrHandler encrDencrHandler;
    private String json;
    private String streams;
    private RecyclerView rc_history_usulan;
    private HistoryView historyView;
    private ImageView im_no_data;
    /**
     * Created once per handler, so repeated historyHandler calls reuse the same dialog.
     */
    private ProgressDialog progressDialog;
    private AlertDialog.Builder builder;

    public Historyhandler(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionClass(activity);
        encrDencrHandler = new EncrDencrHandler();
        progressDialog = new ProgressDialog(activity);
    }
    /**
     * The progress dialog is shown before the call, and each callback path below dismisses it.
     */
    public void historyHandler(){
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Mengirim Data ...");
        progressDialog.show();
        Call<ResponseModel> call = Server.slims().create(LibraryApi.class)
                .history_list(sessionClass.getToken());

        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if(response.isSuccessful()){
                        ResponseModel responseModel = response.body();
                        // A null body or an undecryptable stream throws into the catch, which
                        // closes the progress dialog but shows nothing to the user.
                        String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                        Log.d("Decrypt", decrypt);
                        JSONObject jsonObject = new JSONObject(decrypt);
                        JSONArray data = jsonObject.getJSONArray("data");

                        // The view wrapper and its widgets are fetched per response, only after
                        // decryption and parsing succeed.
                        historyView = new HistoryView(activity);
                        rc_history_usulan = historyView.getRc_history();
                        im_no_data = historyView.getIm_no_data();

                        List<HistoryUsulanModel> list_history = new ArrayList<>();
                        // A non-empty array shows the list and hides the image. An empty array
                        // does the opposite and installs no adapter.
                        if(data != null && data.length() > 0){
                            rc_history_usulan.setVisibility(View.VISIBLE);
                            im_no_data.setVisibility(View.GONE);
                            for(int i = 0; i < data.length(); i++){
                                JSONObject usulan = data.getJSONObject(i);
                                HistoryUsulanModel historyUsulanModel = new HistoryUsulanModel();
                                // The keys are fixed; a missing one throws, and the catch drops
                                // the whole list, not just that row.
                                historyUsulanModel.setJudul(usulan.getString("judul"));
                                historyUsulanModel.setPengarang(usulan.getString("pengarang"));
                                historyUsulanModel.setPenerbit(usulan.getString("penerbit"));
                                // getInt also accepts a numeric string such as "2021"; a
                                // non-numeric "tahun" throws and aborts the loop.
                                historyUsulanModel.setTahun(usulan.getInt("tahun"));
                                historyUsulanModel.setTgltransaksi(usulan.getString("tgltransaksi"));

                                list_history.add(historyUsulanModel);
                            }
                            HistoryUsulanAdapter adapter = new HistoryUsulanAdapter(activity, list_history);
                            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                            rc_history_usulan.setLayoutManager(manager);
                            rc_history_usulan.setHasFixedSize(true);
                            // Each response gets a new adapter, so the earlier list is replaced,
                            // not appended to.
                            rc_history_usulan.setAdapter(adapter);
                        }else{
                            rc_history_usulan.setVisibility(View.GONE);
                            im_no_data.setVisibility(View.VISIBLE);
                        }
                        // Dismissed only after the list or the empty state is in place.
                        progressDialog.dismiss();

                    }else{
                        // The error body must be JSON with a "message" key; otherwise the catch
                        // closes the progress dialog without any message.
                        ResponseBody errorBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        String dataMessage = jsonObject.getString("message");
                        //set alertdialog message
                        builder = AlertDialogManager.showAlertDialog(activity, dataMessage);
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only closes the dialog; no new request is sent.
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("Err", e.getMessage());
                    // Unlike ExtendsLoanHandler, a parse error here shows no dialog; only the
                    // progress dialog is closed.
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // set alertdialog message
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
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
