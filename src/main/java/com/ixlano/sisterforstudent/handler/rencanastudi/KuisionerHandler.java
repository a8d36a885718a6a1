/*
 * Fetches the student's questionnaire course list from the academic service and shows it in a
 * RecyclerView, or tells the user that the questionnaire is already filled in. getKuisioner sends
 * the session token with an empty stream, decrypts the reply's streams field into a JSON object,
 * and branches on its status string. A status of "0" builds one KuisionerModel per course and
 * binds a KuisionerAdapter, and any other value opens an alert. HTTP errors show the server's
 * message in an alert, and transport failures show a toast.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.KuisionerAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.KuisionerModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.KuisionerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KuisionerHandler {
    private Activity activity;
    private List<KuisionerModel> modelList;
    private KuisionerModel kuisionerModel;
    public String nim,tahunAkademik;
    public String token,streams,json;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private AlertDialog.Builder builder;
    private EncrDencrHandler encrDencrHandler;
    private SessionClass sessionClass;
    private SharedPreferences sharedPreferences;

    public KuisionerHandler(Activity activity){
        this.activity = activity;
        this.sharedPreferences = this.activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        // The request takes its token from SessionClass at call time, not from the public token
        // field.
        this.sessionClass = new SessionClass(activity);
        this.progressDialog = new ProgressDialog(activity);
        this.jsonObject = new JSONObject();
        this.encrDencrHandler = new EncrDencrHandler();
    }

    public void getKuisioner(){
        // The empty second argument sends no request payload. The reply is expected as an
        // encrypted string in streams.
        Call<ResponseModel> call = Server.akademik().create(ServiceNode.class).getKuisioner(sessionClass.getToken(),"");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()){
                        ResponseModel model = response.body();
                        // A null body, a failed decrypt, or a decrypted object without data or
                        // status throws. The catch only prints it, leaving the list unbound and
                        // the progress dialog untouched.
                        String responseData = encrDencrHandler.getDecrypt(model.getStreams());
                        JSONObject jsonObject = new JSONObject(responseData);
                        JSONArray dataArr = jsonObject.getJSONArray("data");
                        String message = model.getMessage();
                        String status = jsonObject.getString("status");
                        KuisionerView kuisionerView = new KuisionerView(activity);
                        RecyclerView recyclerView = kuisionerView.getRecyclerView();
                        // "0" is the only status that shows the list. Any other value, for example
                        // "1", is treated as an already completed questionnaire and opens the
                        // alert instead.
                        if (status.equals("0")){
                            modelList = new ArrayList<>();
                            // getJSONArray has already thrown if data was missing. With an empty
                            // array no adapter is set, so the screen keeps whatever it showed
                            // before.
                            if (dataArr !=null && dataArr.length() > 0){
                                for (int a = 0; a < dataArr.length(); a++){
                                    JSONObject object = dataArr.getJSONObject(a);
                                    // All five keys are required. One missing key throws and
                                    // abandons the whole list, not just that row.
                                    String idmatakuliah = object.getString("idmatakuliah");
                                    String idstafdosen = object.getString("idstafdosen");
                                    String namamatakuliah = object.getString("namamatakuliah");
                                    String namadosen = object.getString("namadosen");
                                    String statusmk = object.getString("statusmk");

                                    // kuisionerModel is a field reused as the per-row holder. Each
                                    // row gets a new instance, so no two list entries are the same
                                    // object.
                                    kuisionerModel = new KuisionerModel();

                                    kuisionerModel.setIdmatakuliah(idmatakuliah);
                                    kuisionerModel.setIdstafdosen(idstafdosen);
                                    kuisionerModel.setNamamatakuliah(namamatakuliah);
                                    kuisionerModel.setNamadosen(namadosen);
                                    kuisionerModel.setStatusmk(statusmk);
                                    modelList.add(kuisionerModel);
                                }
                                KuisionerAdapter adapter;
                                RecyclerView.LayoutManager layoutManager;
                                // A new adapter is built for each response, so a repeated call
                                // replaces the list that is shown.
                                adapter = new KuisionerAdapter(modelList,activity);
                                layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                progressDialog.dismiss();

                            }

                        }else{
                            // The alert's only button closes it, and the list stays unbound.
                            builder = AlertDialogManager.showAlertDialog(activity,"Anda Sudah Mengisi Kuesioner");
                            builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }else{
                        ResponseBody errorBody = response.errorBody();
                        // The error body must be JSON with a message key. Otherwise the parse
                        // throws into the catch and nothing is shown.
                        JSONObject errorObject = new JSONObject(errorBody.string());
                        String message = errorObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity,message);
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
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // A transport failure only shows this toast. No retry is made, and the list stays
                // as it was.
                Toast.makeText(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
