/*
 * Fetches the student's events, decrypts the reply, maps each element of its data array to an
 * EventUnejModel and shows them vertically in the RecyclerView from OrmawaView. getHumas queues
 * the request and returns. The Retrofit callback does all parsing and binding. A failed call opens
 * a dialog that restarts the activity through reload(). The session and decryptor are created once
 * per handler and reused for every request.
 */
package com.ixlano.sisterforstudent.handler.akademik.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.EventAdapter.EventUnejAdapter;
import com.ixlano.sisterforstudent.config.api.EventApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.EventModel.EventUnejModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.OrmawaView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnejHandler {
    private Activity activity;
    private SessionClass sessionClass;
    private JSONObject jsonObject;
    /**
     * One decryptor is created per handler and reused for each reply.
     */
    private EncrDencrHandler encrDencrHandler;
    /**
     * Holds the builder from the most recent network failure; each failure overwrites it.
     */
    private AlertDialog.Builder builder;

    public UnejHandler(Activity activity){
        this.activity = activity;
        this.sessionClass = new SessionClass(activity);
        this.jsonObject = new JSONObject();
        this.encrDencrHandler = new EncrDencrHandler();
    }

    /**
     * Returns right away; the list is bound later in onResponse.
     */
    public void getHumas () {
        EventApi eventApi = Server.akademik().create(EventApi.class);
        // Makes the same request as OrmawaHandler but reads the data array of the decrypted reply
        // instead of data2.
        Call<ResponseModel> responseModelCall = eventApi.getEvent(sessionClass.getToken(), "");
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if (response.isSuccessful()) {
                        ResponseModel model = response.body();
                        // The payload arrives encrypted in the streams field
                        String decrypt = encrDencrHandler.getDecrypt(model.getStreams());
                        JSONObject jsonObject = new JSONObject(decrypt);
                        // A missing data key throws here, skips to the catch and leaves the
                        // RecyclerView unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<EventUnejModel> models = new ArrayList<>();
                        // Each element must carry all nine keys read below; getString throws on
                        // any missing one, so one bad element drops the whole list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            EventUnejModel unej = new EventUnejModel();
                            unej.setId(jsonObject1.getString("id"));
                            unej.setJmlpeserta(jsonObject1.getString("jmlpeserta"));
                            unej.setNamaevent(jsonObject1.getString("namaevent"));
                            unej.setTglevent(jsonObject1.getString("tglevent"));
                            unej.setJamevent(jsonObject1.getString("jamevent"));
                            unej.setTargetpeserta(jsonObject1.getString("targetpeserta"));
                            unej.setPembicara(jsonObject1.getString("pembicara"));
                            unej.setLokasievent(jsonObject1.getString("lokasievent"));
                            unej.setStatusdaftar(jsonObject1.getString("statusdaftar"));
                            models.add(unej);
                        }
                        // This full-list screen passes "1" as the adapter's third argument, while
                        // UnejHomeHandler passes "0".
                        EventUnejAdapter adapter = new EventUnejAdapter(models, activity, "1");

                        // The target list comes from OrmawaView's getRc_ormawa, not from an
                        // EventUnejView.
                        RecyclerView rc_ormawa = new OrmawaView(activity).getRc_ormawa();
                        rc_ormawa.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                        // The RecyclerView's own size does not depend on the adapter contents, so
                        // it can skip relayout when items change.
                        rc_ormawa.setHasFixedSize(true);
                        rc_ormawa.setAdapter(adapter);
                    } else {
                        ResponseBody eBody = response.errorBody();
                        // The error body must be JSON with a message field; otherwise the parse
                        // throws and only a log line results.
                        JSONObject jObjError = new JSONObject(eBody.string());
                        String errorMessage = jObjError.getString("message");
                        Toast.makeText(activity,errorMessage,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    // Every error after a reply arrives ends here and is only logged, including a
                    // null body or bad decrypt output.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Reached when the call produced no usable HTTP reply; the user gets a retry
                // dialog instead of a toast.
                builder = AlertDialogManager.showAlertDialog(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                // The button logs the original failure, closes the dialog and reloads the screen.
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        t.printStackTrace();
                        dialogInterface.dismiss();
                        reload();
                    }
                });
                builder.show();
            }
        });
    }

    private void reload() {
        // Reuses the launching Intent with transitions zeroed around finish and
        // FLAG_ACTIVITY_NO_ANIMATION set, so the activity restarts in place.
        Intent intent = activity.getIntent(); activity.overridePendingTransition(0, 0); intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); activity.finish(); activity.overridePendingTransition(0, 0); activity.startActivity(intent);
    }

}
