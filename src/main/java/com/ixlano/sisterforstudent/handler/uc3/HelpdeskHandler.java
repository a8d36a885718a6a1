/*
 * getAduan fetches the tickets with the given authorization, decrypts the reply's streams into
 * listAduan and shows the open tickets. loadClosedTicket filters that same cached list without a
 * network call, so it shows the result of the last successful load and shows nothing before the
 * first one. showTicket is the shared step that filters by status and installs a new adapter each
 * time.
 */
package com.ixlano.sisterforstudent.handler.uc3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.adapter.HelpdeskAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.AduanModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.HelpdeskView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the student's tickets (a JSON array in the reply's streams) and shows the open ones, or,
 * on loadClosedTicket, the closed ones of the last load.
 */
public class HelpdeskHandler {
    private Activity activity;
    private ProgressDialog progressDialog;
    private EncrDencrHandler encrDencrHandler;
    private HelpdeskView helpdeskView;
    /**
     * Starts empty and is replaced as a whole on each successful load; a failed load keeps the
     * previous tickets.
     */
    private List<AduanModel> listAduan;

    public HelpdeskHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();
        helpdeskView = new HelpdeskView(activity);
        listAduan = new ArrayList<>();
    }

    /**
     * The initial load shows a progress dialog; a swipe refresh has its own spinner.
     */
    public void getAduan(String authorization, boolean isInitialLoad) {
        if (isInitialLoad) {
            progressDialog.setTitle("Memuat Data");
            progressDialog.setMessage("Tunggu Sebentar...");
            progressDialog.show();
        }
        Server.helpdesk().create(ServiceNode.class).getAduan(authorization).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    // An error reply is parsed into the same model, so the success flag and
                    // message are read the same way for both cases.
                    ResponseModel responseModel = response.isSuccessful() ? response.body()
                            : new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
                    if (responseModel.getSuccess()) {
                        String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                        // The decrypted streams must be a JSON array of tickets; Arrays.asList
                        // wraps it in a fixed-size list, which is only read afterwards.
                        listAduan = Arrays.asList(new Gson().fromJson(decrypt, AduanModel[].class));
                        showTicket("open");
                    } else {
                        Toast.makeText(activity, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A decrypt or JSON error is swallowed here; the old list stays and the dialog
                    // is still dismissed below.
                    e.printStackTrace();
                }
                // Placed after the try so that every path dismisses it; during a swipe refresh it
                // was never shown, and dismissing it then does nothing.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    public void loadClosedTicket() {
        showTicket("closed");
    }

    private void showTicket(String status) {
        List<AduanModel> list = new ArrayList<>();
        for (AduanModel model : listAduan) {
            // Matching is exact and case-sensitive with status on the left, so a ticket whose
            // status is null or "Open" matches neither "open" nor "closed".
            if (status.equals(model.getStatus())) {
                list.add(model);
            }
        }
        // getIm_nodata hides the image; it shows again only for an empty list.
        ImageView im_nodata = helpdeskView.getIm_nodata();
        if (list.isEmpty()) {
            im_nodata.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = helpdeskView.getRecyclerView();
        // A fresh layout manager and adapter are set on every call, fully replacing the list shown
        // before.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new HelpdeskAdapter(list, activity));
    }
}
