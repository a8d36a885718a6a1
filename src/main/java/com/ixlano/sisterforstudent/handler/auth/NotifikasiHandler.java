/*
 * Loads the user's notifications from the server and shows them in a RecyclerView. A caller sets
 * token, then calls getNotifikasi, which enqueues getNotif. The callback decrypts the reply, turns
 * each entry of its "data" array into a ListNotifikasi and binds the list to the recycler view
 * supplied by NotifikasiView. Server rejections, parse errors and network failures are each
 * reported as a short toast.
 */
package com.ixlano.sisterforstudent.handler.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.adapter.NotifikasiAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ListNotifikasi;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.NotifikasiView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifikasiHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private EncrDencrHandler encrDencrHandler;
    private List<ListNotifikasi> modelList;
    /**
     * token is sent to getNotif as is and must be set before getNotifikasi is called.
     */
    public String token, id;

    public NotifikasiHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();
    }

    public void getNotifikasi() {
        progressDialog.setTitle("Memuat data");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        ServiceNode serviceNode = Server.autentikasi().create(ServiceNode.class);
        serviceNode.getNotif(token).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                ResponseModel responseModel = response.body();
                // The progress dialog closes as soon as any answer arrives. The later dismiss
                // calls then act on a dialog that is already closed.
                progressDialog.dismiss();
                try {
                    // A non-2xx response has a null body, so its error body is read instead, and
                    // its message is toasted below.
                    if (!response.isSuccessful()) {
                        responseModel = new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
                    }
                    if (responseModel.getSuccess()) {

                        // The decrypted payload must be an object holding a "data" array. Each
                        // element needs title, pesan and tgltransaksi, or getString throws and the
                        // exception text is toasted.
                        String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                        JSONObject json = new JSONObject(decrypt);
                        JSONArray jsonArray = json.getJSONArray("data");

                        NotifikasiView notifikasiView = new NotifikasiView(activity);
                        // A new list is built on every call, so the adapter shows only the latest
                        // fetch. An empty "data" array gives an empty list.
                        modelList = new ArrayList<>();


                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonNotifikasi = jsonArray.getJSONObject(i);
                            String title = jsonNotifikasi.getString("title");
                            String pesan = jsonNotifikasi.getString("pesan");
                            String tgl = jsonNotifikasi.getString("tgltransaksi");
                            ListNotifikasi model = new ListNotifikasi();

                            model.setTitle(title);
                            model.setPesan(pesan);
                            model.setTgltransaksi(tgl);
                            modelList.add(model);

                        }

                        // The recycler view comes from the NotifikasiView created above for this
                        // activity. It gets a linear layout and a new adapter holding modelList.
                        RecyclerView recyclerView = notifikasiView.getRecyclerViewNotifikasi();
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        NotifikasiAdapter adapter = new NotifikasiAdapter(modelList, activity);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        progressDialog.dismiss();
                    } else {

                        // success false, from either a 2xx body or a parsed error body, shows the
                        // server's message.
                        Toast.makeText(activity, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // This also catches a null body or an unreadable error body. The exception
                    // text, which may be null, is shown as the toast.
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseModel> call, Throwable t) {
                // No HTTP answer was received, so a fixed network-error toast is shown and nothing
                // is retried.
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }
        });

    }
}
