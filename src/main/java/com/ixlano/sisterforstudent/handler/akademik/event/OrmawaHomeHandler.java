/*
 * Home-screen version of the data2 event list: it fetches and decrypts the same event reply, then
 * either fills a horizontal RecyclerView or shows a "no events" TextView. getOrmawa_Home queues
 * the request and returns. The Retrofit callback builds a fresh EventOrmawaView, stores its
 * RecyclerView and TextView in fields, and toggles their visibility depending on whether data2 has
 * any elements. Network failures open a dialog that restarts the activity through reload().
 */
package com.ixlano.sisterforstudent.handler.akademik.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class OrmawaHomeHandler {
    private Activity activity;
    private SessionClass sessionClass;
    /**
     * Replaced on every successful reply, together with rc_ormawa and tv_no_event_ormawa below, so
     * these fields always refer to the views from the latest response.
     */
    private EventOrmawaView eventOrmawaView;
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private RecyclerView rc_ormawa;
    private TextView tv_no_event_ormawa;
    /**
     * Holds the builder from the most recent network failure; each failure overwrites it.
     */
    private AlertDialog.Builder builder;

    public OrmawaHomeHandler(Activity activity){
        this.activity = activity;
        this.sessionClass = new SessionClass(activity);
        this.jsonObject = new JSONObject();
        this.encrDencrHandler = new EncrDencrHandler();
    }

    /**
     * Returns at once; the views are updated only when the asynchronous reply arrives.
     */
    public void getOrmawa_Home () {
        EventApi eventApi = Server.akademik().create(EventApi.class);
        // Sends the same request as OrmawaHandler; only the layout and the empty-state handling
        // differ.
        Call<ResponseModel> responseModelCall = eventApi.getEvent(sessionClass.getToken(), "");
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if (response.isSuccessful()) {
                        ResponseModel model = response.body();
                        // The payload arrives encrypted in the streams field
                        String decrypt = encrDencrHandler.getDecrypt(model.getStreams());

                        // The views are looked up before parsing, so they are fetched even when
                        // the JSON steps below throw, although they are then left untouched.
                        eventOrmawaView = new EventOrmawaView(activity);
                        rc_ormawa = eventOrmawaView.getRc_ormawa();
                        tv_no_event_ormawa = eventOrmawaView.getTv_no_event_ormawa();

                        JSONObject jsonObject = new JSONObject(decrypt);
                        // A missing data2 key throws here and skips to the catch, so neither the
                        // list nor the empty-state text changes.
                        JSONArray jsonArray = jsonObject.getJSONArray("data2");
                         // Example: a data2 of [] shows the text and hides the list, while an
                         // array of two events hides the text and shows two cards in a row.
                         if(jsonArray != null && jsonArray.length() !=0) {
                             List<EventOrmawaModel> models = new ArrayList<>();
                             // Each element must carry all thirteen keys; one missing key throws
                             // and abandons the whole list.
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

                             // The text is hidden and the list is shown before the adapter is
                             // bound, undoing any earlier empty state on this screen.
                             tv_no_event_ormawa.setVisibility(View.GONE);
                             rc_ormawa.setVisibility(View.VISIBLE);
                             // The home variant passes "0" as the adapter's third argument, where
                             // the full list in OrmawaHandler passes "1".
                             EventOrmawaAdapter adapter = new EventOrmawaAdapter(models, activity, "0");
                             // LinearLayout.HORIZONTAL has the same value as
                             // RecyclerView.HORIZONTAL, so the cards scroll sideways and are not
                             // reversed.
                             LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayout.HORIZONTAL
                                     ,false);
                             rc_ormawa.setLayoutManager(layoutManager);
                             rc_ormawa.setHasFixedSize(true);
                             rc_ormawa.setAdapter(adapter);
                         } else {
                             // Empty case: the message replaces the list, so no stale cards from
                             // an earlier state stay visible.
                             tv_no_event_ormawa.setVisibility(View.VISIBLE);
                             rc_ormawa.setVisibility(View.GONE);
                         }
                    } else {
                        ResponseBody eBody = response.errorBody();
                        // The error body must be JSON with a message field; otherwise the parse
                        // throws and the catch only logs it.
                        JSONObject jObjError = new JSONObject(eBody.string());
                        String errorMessage = jObjError.getString("message");
                        Toast.makeText(activity,errorMessage,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    // Any error after a reply arrives, including a null body, is only logged here
                    // and leaves the views as they were.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Reached when there is no usable HTTP reply; the dialog gives the user a way to
                // retry.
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
        // Restarts the activity from its launching Intent, with transitions zeroed around finish
        // and the no-animation flag set, so the reload runs the whole screen again.
        Intent intent = activity.getIntent(); activity.overridePendingTransition(0, 0); intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); activity.finish(); activity.overridePendingTransition(0, 0); activity.startActivity(intent);
    }

}
