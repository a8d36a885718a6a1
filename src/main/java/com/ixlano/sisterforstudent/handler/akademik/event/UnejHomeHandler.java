/*
 * Home-screen version of the data-array event list: it fetches and decrypts the event reply, then
 * either fills a horizontal RecyclerView from EventUnejView or shows its "no events" TextView.
 * getEvent queues the request and returns. The Retrofit callback parses first, then builds a fresh
 * EventUnejView, stores its views in fields and toggles their visibility depending on the array
 * length. Network failures open a dialog that restarts the activity through reload().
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

import com.ixlano.sisterforstudent.adapter.EventAdapter.EventUnejAdapter;
import com.ixlano.sisterforstudent.config.api.EventApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.EventModel.EventUnejModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.EventView.EventUnejView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnejHomeHandler {
    private Activity activity;
    private SessionClass sessionClass;
    /**
     * Replaced on every successful reply, along with rc_event and tv_no_event_unej, so these
     * fields hold the latest response's views.
     */
    private EventUnejView eventUnejView;
    private JSONObject jsonObject;
    private EncrDencrHandler encrDencrHandler;
    private RecyclerView rc_event;
    private TextView tv_no_event_unej;
    /**
     * Holds the builder from the most recent network failure; each failure overwrites it.
     */
    private AlertDialog.Builder builder;

    public UnejHomeHandler(Activity activity){
        this.activity = activity;
        this.sessionClass = new SessionClass(activity);
        this.jsonObject = new JSONObject();
        this.encrDencrHandler = new EncrDencrHandler();
    }

    /**
     * Returns at once; the views change only when the asynchronous reply arrives.
     */
    public void getEvent () {
        EventApi eventApi = Server.akademik().create(EventApi.class);
        // Sends the same request as UnejHandler; only the layout and the empty-state handling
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
                        JSONObject jsonObject = new JSONObject(decrypt);
                        // The array is read before the views are built, so a missing data key
                        // throws to the catch without ever creating EventUnejView.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        eventUnejView = new EventUnejView(activity);
                        rc_event = eventUnejView.getRc_event();
                        tv_no_event_unej = eventUnejView.getTv_no_event_unej();

                        // Example: an empty data array shows the message and hides the list, while
                        // an array of three events shows three cards in a sideways row.
                        if(jsonArray != null && jsonArray.length() !=0) {
                            List<EventUnejModel> models = new ArrayList<>();
                            // Each element must carry all nine keys; one missing key throws and
                            // abandons the whole list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                EventUnejModel event = new EventUnejModel();
                                event.setId(jsonObject1.getString("id"));
                                event.setJmlpeserta(jsonObject1.getString("jmlpeserta"));
                                event.setNamaevent(jsonObject1.getString("namaevent"));
                                event.setTglevent(jsonObject1.getString("tglevent"));
                                event.setJamevent(jsonObject1.getString("jamevent"));
                                event.setTargetpeserta(jsonObject1.getString("targetpeserta"));
                                event.setPembicara(jsonObject1.getString("pembicara"));
                                event.setLokasievent(jsonObject1.getString("lokasievent"));
                                event.setStatusdaftar(jsonObject1.getString("statusdaftar"));
                                models.add(event);
                            }

                            // The empty-state text is hidden and the list is shown before binding,
                            // undoing any earlier empty state.
                            tv_no_event_unej.setVisibility(View.GONE);
                            rc_event.setVisibility(View.VISIBLE);
                            // The home variant passes "0" as the adapter's third argument, where
                            // the full list in UnejHandler passes "1".
                            EventUnejAdapter adapter = new EventUnejAdapter(models, activity, "0");

                            // LinearLayout.HORIZONTAL equals RecyclerView.HORIZONTAL, so the cards
                            // scroll sideways in normal order.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayout.HORIZONTAL
                                    , false);
                            rc_event.setLayoutManager(layoutManager);
                            rc_event.setHasFixedSize(true);
                            rc_event.setAdapter(adapter);
                        }else {
                            // Empty case: the message replaces the list, so no stale cards remain
                            // visible.
                            tv_no_event_unej.setVisibility(View.VISIBLE);
                            rc_event.setVisibility(View.GONE);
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
                    // Any error after a reply arrives is only logged here, and the views keep
                    // their previous state.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Reached when there is no usable HTTP reply; the dialog offers a retry that
                // restarts the screen.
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
        // and the no-animation flag set, so the whole screen reloads in place.
        Intent intent = activity.getIntent(); activity.overridePendingTransition(0, 0); intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); activity.finish(); activity.overridePendingTransition(0, 0); activity.startActivity(intent);
    }

}
