/*
 * Loads the online meetings for one class and lists them. Callers set idkelas and then call
 * getListZoom, which encrypts {"kelas": idkelas} and posts it with the stored bearer token. On
 * success it decrypts a top-level JSON array. Each element produces two parallel objects: a
 * ZoomModel holding creation time and host, and a DataModel built from the element's nested "data"
 * object. Both lists, in the same order, go to JadwalZoomAdapter on the rc_zoom RecyclerView.
 * Error replies show the server's message, while network failures and any exception during reply
 * handling show a generic alert.
 */
package com.ixlano.sisterforstudent.handler.perkuliahan.kehadiranByTanggal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.adapter.JadwalZoomAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.model.ZoomModel.DataModel;
import com.ixlano.sisterforstudent.model.ZoomModel.ZoomModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadwalZoomHandler {

    /**
     * idkelas is sent under the key "kelas" and must be set before getListZoom is called.
     */
    public String idkelas, kelas;
    private List<DataModel> dataModelList;
    private List<ZoomModel> zoomModelList;
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private Activity activity;
    private AlertDialog.Builder builder;
    /**
     * Most recent encrypted request body, overwritten on each call.
     */
    private String json, streams;
    private ProgressDialog progressDialog;
    /**
     * Each holds only the last item parsed; every loop pass assigns a new instance before adding
     * it to its list.
     */
    private ZoomModel zoomModel;
    private DataModel dataModel;
    private SharedPreferences sharedPreferences;

    public JadwalZoomHandler(Activity activity){
        this.activity = activity;
        jsonObject = new JSONObject();
        sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        encrDencrHandler = new EncrDencrHandler();
        progressDialog = new ProgressDialog(activity);
    }
    public void getListZoom(){

        try {
            jsonObject.put("kelas", idkelas);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // Removes the literal two-character backslash-n sequence, not newline characters, before
        // sending.
        streams = json.replace("\\n", "");
        // Decrypts the outgoing body again and logs the plaintext at error level.
        Log.e("TAG"," kirim  "+encrDencrHandler.getDecrypt(streams));
        Call<ResponseModel> responseModelCall = Server.perkulihan()
                .create(ServiceNode.class).getZoom(
                        "Bearer " + sharedPreferences.getString("token", ""), streams);
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if(response.isSuccessful()){
                        ResponseModel model = response.body();
                        String getstreams = model.getStreams();
                        String decrypt = encrDencrHandler.getDecrypt(getstreams);
                        // New lists on each reply, so earlier results are never mixed with the
                        // current ones.
                        zoomModelList = new ArrayList<>();
                        dataModelList = new ArrayList<>();
                        // The reply must decrypt to a bare JSON array, not an object with "data"
                        // as in JadwalByTanggalHandler. An empty array yields an empty adapter,
                        // and no separate empty-state view is shown.
                        JSONArray jsonArray = new JSONArray(decrypt);
                        // Element i fills position i in both lists, so the adapter can pair a
                        // ZoomModel with its DataModel by index. If any element throws, the
                        // adapter is never set.
                        for(int i = 0; i < jsonArray.length(); i++ ){
                            JSONObject object = jsonArray.getJSONObject(i);
                            String tglcreate  = object.getString("tglcreate");
                            String host = object.getString("host");

                            zoomModel = new ZoomModel();
                            zoomModel.setTglcreate(tglcreate);
                            zoomModel.setHost(host);
                            zoomModelList.add(zoomModel);

                            // Throws if "data" is missing, after this element's ZoomModel has
                            // already been added; both lists are then discarded with the aborted
                            // reply.
                            JSONObject data = object.getJSONObject("data");
                            String topic = data.getString("topic");
                            String id = data.getString("id");
                            String host_email = data.getString("host_email");
                            String join_url = data.getString("join_url");
                            String start_url = data.getString("start_url");
                            String start_time = data.getString("start_time");
                            // getString coerces numeric JSON values, so duration and id are stored
                            // as text, for example 40 becomes "40".
                            String duration = data.getString("duration");

                            dataModel = new DataModel();
                            dataModel.setTopic(topic);
                            dataModel.setId(id);
                            dataModel.setHost_email(host_email);
                            dataModel.setJoin_url(join_url);
                            dataModel.setStart_url(start_url);
                            dataModel.setStart_time(start_time);
                            dataModel.setDuration(duration);
                            dataModelList.add(dataModel);

                        }
                        // Looked up in the activity's current layout on every reply, so the
                        // activity must contain a view with id rc_zoom.
                        RecyclerView rc_zoom = activity.findViewById(R.id.rc_zoom);
                        JadwalZoomAdapter jadwalZoomAdapter = new JadwalZoomAdapter(dataModelList, zoomModelList,  activity);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                        rc_zoom.setHasFixedSize(true);
                        rc_zoom.setLayoutManager(layoutManager);
                        rc_zoom.setAdapter(jadwalZoomAdapter);
                        jadwalZoomAdapter.notifyDataSetChanged();

                    }else{
                        // The error body is read as a string, which consumes it, so it can be
                        // parsed only once.
                        ResponseBody responseBody = response.errorBody();
                        // This local jsonObject shadows the request field. The error body must be
                        // JSON with "message", or the catch shows the failure instead.
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String message = jsonObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, message);

                        // Only closes the dialog; the meeting list is not requested again.
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        });
                        builder.show();
                        progressDialog.dismiss();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Routes any parse or view failure to the same generic alert as a network
                    // failure, unlike JadwalByTanggalHandler, which only prints the error.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Shows one fixed message whatever the cause, whether a transport error or an
                // exception passed in from onResponse.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem " +
                        "\natau perikasa sambungan internet.");

                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stack trace is printed only if the user taps the button.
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
