/*
 * Fetches the student's events, decrypts the reply, turns each element of its data2 array into an
 * EventOrmawaModel and shows the list vertically in the RecyclerView from EventOrmawaView.
 * getOrmawa only queues the request and returns. The Retrofit callback then does the decrypt,
 * parse and binding work. A failed call opens a dialog whose button restarts the activity through
 * reload(). The handler keeps the activity, session and decryptor for its lifetime, and each
 * failure replaces the stored dialog builder.
 */
package com.ixlano.sisterforstudent.handler.akademik.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.EventAdapter.EventOrmawaAdapter;
import com.ixlano.sisterforstudent.config.api.EventApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.EventModel.EventOrmawaModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.EventView.EventOrmawaView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrmawaHandler {
    private Activity activity;
    private SessionClass sessionClass;
    private JSONObject jsonObject;
    /**
     * One decryptor is created per handler and reused for every reply it receives.
     */
    private EncrDencrHandler encrDencrHandler;
    /**
     * Holds the builder from the most recent network failure; each new failure overwrites it.
     */
    private AlertDialog.Builder builder;

    public OrmawaHandler(Activity activity){
        this.activity = activity;
        this.sessionClass = new SessionClass(activity);
        this.jsonObject = new JSONObject();
        this.encrDencrHandler = new EncrDencrHandler();
    }

    /**
     * Returns right away; the list is filled later in onResponse, so the RecyclerView is not yet
     * populated when this call returns.
     */
    public void getOrmawa () {
        EventApi eventApi = Server.akademik().create(EventApi.class);
        // Sends the session token and an empty second argument; UnejHandler makes the same request
        // and reads the data array instead of data2.
        Call<ResponseModel> responseModelCall = eventApi.getEvent(sessionClass.getToken(), "");
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    // Non-2xx replies take the else branch, where the server's own error message
                    // is shown as a toast.
                    if (response.isSuccessful()) {
                        ResponseModel model = response.body();
                        // The payload arrives encrypted in the streams field
                        String decrypt = encrDencrHandler.getDecrypt(model.getStreams());
                        JSONObject jsonObject = new JSONObject(decrypt);
                        // getJSONArray throws when data2 is absent, which jumps to the catch and
                        // leaves the RecyclerView untouched.
                        JSONArray jsonArray = jsonObject.getJSONArray("data2");
                        List<EventOrmawaModel> models = new ArrayList<>();
                        // Every element must carry all thirteen keys read below; getString throws
                        // on a missing key, so one bad element drops the whole list, not just that
                        // row.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            EventOrmawaModel ormawa = new EventOrmawaModel();
                            ormawa.setIdeventormawa(jsonObject1.getString("ideventormawa"));
                            ormawa.setJudulevent(jsonObject1.getString("judulevent"));
                            ormawa.setTglawaldaftar(jsonObject1.getString("tglawaldaftar"));
                            ormawa.setTglakhirdaftar(jsonObject1.getString("tglakhirdaftar"));
                            ormawa.setWaktuawal(jsonObject1.getString("waktuawal"));
                            ormawa.setWaktuakhir(jsonObject1.getString("waktuakhir"));
                            ormawa.setLokasi(jsonObject1.getString("lokasi"));
                            ormawa.setKuota(jsonObject1.getString("kuota"));
                            ormawa.setJmlpeserta(jsonObject1.getString("jmlpeserta"));
                            ormawa.setStsdaftarpeserta(jsonObject1.getString("stsdaftarpeserta"));
                            ormawa.setStsevent(jsonObject1.getString("stsevent"));
                            ormawa.setStatusdaftar(jsonObject1.getString("statusdaftar"));
                            ormawa.setUrl(jsonObject1.getString("url"));
                            models.add(ormawa);
                        }
                        // This full-list screen passes "1" as the adapter's third argument, while
                        // OrmawaHomeHandler passes "0".
                        EventOrmawaAdapter adapter = new EventOrmawaAdapter(models, activity, "1");

                        RecyclerView rc_ormawa = new EventOrmawaView(activity).getRc_ormawa();
                        rc_ormawa.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                        // Tells the RecyclerView that its own size does not depend on the adapter
                        // contents, so it can skip relayout when items change.
                        rc_ormawa.setHasFixedSize(true);
                        rc_ormawa.setAdapter(adapter);
                    } else {
                        ResponseBody eBody = response.errorBody();
                        // The error body must be JSON with a message field; otherwise parsing
                        // throws, the catch only logs, and the user sees nothing.
                        JSONObject jObjError = new JSONObject(eBody.string());
                        String errorMessage = jObjError.getString("message");
                        Toast.makeText(activity,errorMessage,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    // Every error after a reply arrives ends here and is only logged, including a
                    // null body, bad decrypt output or missing keys.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Reached when the call produced no usable HTTP reply, such as on a network error,
                // so a modal dialog with a retry is used instead of a toast.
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
                // The dialog appears only after the button is attached, so the retry is already in
                // place when it is shown.
                builder.show();
            }
        });
    }

    private void reload() {
        // Reuses the activity's launching Intent and zeroes the transition before and after
        // finish, so with FLAG_ACTIVITY_NO_ANIMATION the restart happens in place with no visible
        // animation.
        Intent intent = activity.getIntent(); activity.overridePendingTransition(0, 0); intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); activity.finish(); activity.overridePendingTransition(0, 0); activity.startActivity(intent);
    }

}
