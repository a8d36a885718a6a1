/*
 * Fetches the current student's dosen wali list from the academic API and shows it in a
 * RecyclerView. The caller sets auth, then calls getDosenWali, which shows a ProgressDialog and
 * enqueues the request. The response passes through responseParse so HTTP errors also yield a
 * model. The encrypted streams payload is then decrypted, its "anakwali" array is mapped to
 * ListDosenWali items, and these are bound through DosenWaliAdapter to the RecyclerView that
 * DosenWaliView supplies. Failures appear as toasts, and each outcome dismisses the dialog.
 */
package com.ixlano.sisterforstudent.handler.akademik.dosenwali;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.adapter.DosenWaliAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.DosenWaliModel;
import com.ixlano.sisterforstudent.model.ListDosenWali;
import com.ixlano.sisterforstudent.view.DosenWaliView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DosenWaliHandler {
    /**
     * auth must be assigned before getDosenWali, which passes it unchanged to the API call.
     */
    public String auth, streams;

    private Activity activity;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private EncrDencrHandler encrDencrHandler;
    private JSONObject jsonObject;

    public DosenWaliHandler(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        // One dialog is created per handler and reused, so each getDosenWali call resets its title
        // and message before showing it again.
        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
    }

    public void getDosenWali() {
        progressDialog.setTitle("Memuat data");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        ServiceNode api = Server.akademik().create(ServiceNode.class);
        // enqueue returns at once, and Retrofit on Android delivers these callbacks on the main
        // thread, so the toasts and view binding inside them are allowed.
        api.getDosenWali(auth).enqueue(new Callback<DosenWaliModel>() {
            @Override
            public void onResponse(@NotNull Call<DosenWaliModel> call, @NotNull Response<DosenWaliModel> response) {
                // responseParse returns a model for both 2xx and error statuses, so the success
                // flag, not the HTTP code, picks the branch below.
                DosenWaliModel dosenWaliModel = responseParse(response);
                progressDialog.dismiss();

                try {
                    if (dosenWaliModel.getSuccess()) {
                        // The payload must decrypt to a JSON object holding an "anakwali" array,
                        // or getJSONArray throws and the catch toasts the exception message.
                        String decrypt = encrDencrHandler.getDecrypt(dosenWaliModel.getStreams());
                        JSONArray jsonArray = new JSONObject(decrypt).getJSONArray("anakwali");
                        List<ListDosenWali> listDosenWali = new ArrayList<>();

                        // An empty array skips the loop, so the RecyclerView is still bound, but
                        // to an empty list, and shows no rows.
                        if(jsonArray != null && jsonArray.length()>0) {
                            for(int i = 0; i<jsonArray.length(); i++) {
                                JSONObject jsonObjectRV = jsonArray.getJSONObject(i);
                                // getString throws if any key is missing in any element, which
                                // aborts the whole list rather than showing a partial one.
                                String nim = jsonObjectRV.getString("nim");
                                String tahunakademik = jsonObjectRV.getString("tahunakademik");
                                String namadosen = jsonObjectRV.getString("namadosen");
                                String smtakademik = jsonObjectRV.getString("smtakademik");
                                String thnakademik = jsonObjectRV.getString("thnakademik");
                                String stsinput = jsonObjectRV.getString("stsinput");

                                ListDosenWali daftarDosenWali = new ListDosenWali();
                                daftarDosenWali.setNim(nim);
                                daftarDosenWali.setTahunakademik(tahunakademik);
                                daftarDosenWali.setNamadosen(namadosen);
                                daftarDosenWali.setSmtakademik(smtakademik);
                                daftarDosenWali.setThnakademik(thnakademik);
                                daftarDosenWali.setStsinput(stsinput );
                                listDosenWali.add(daftarDosenWali);
                            }
                        }

                        DosenWaliAdapter adapter = new DosenWaliAdapter(listDosenWali, activity);
                        // DosenWaliView looks up the RecyclerView on the activity, and the
                        // LinearLayoutManager lays the rows out in a single vertical column.
                        DosenWaliView dosenWaliView = new DosenWaliView(activity);
                        dosenWaliView.getRecyclerViewDosenWali();
                        RecyclerView recyclerView = dosenWaliView.getRecyclerViewDosenWali();
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();
                    } else {
                        // The message is either the server's text or, when the error body could
                        // not be parsed, the exception message that responseParse stored.
                        Toast.makeText(activity, dosenWaliModel.getMsg(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Decryption, JSON parsing and view binding errors all end here, and only the
                    // exception message reaches the user.
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<DosenWaliModel> call, @NotNull Throwable t) {
                // onFailure covers transport-level problems such as no connection or a timeout,
                // and it checks isShowing before dismissing the dialog.
                Toast.makeText(activity, "Terjadi Kesalahan Sistem "+"\natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * On 2xx the body is returned as is. Otherwise the error body is parsed with Gson into the
     * same model, so a server rejection, for example a 401 whose JSON matches the model's fields,
     * still carries its success flag and message. If reading or parsing throws, the default model
     * gets code 400, success false and the exception message.
     */
    public DosenWaliModel responseParse(Response<DosenWaliModel> response) {
        // This default instance is kept only on the catch path below; both other paths replace it.
        DosenWaliModel rp = new DosenWaliModel();
        if (response.isSuccessful()) {
            rp = response.body();
        } else {
            try {
                rp = new Gson().fromJson(response.errorBody().string(),DosenWaliModel.class);
            }catch (Exception e){
                rp.setCode(400);
                rp.setSuccess(false);
                rp.setMsg(e.getMessage());
            }
        }
        return rp;
    }
}
