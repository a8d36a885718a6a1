/*
 * Searches users on the server by the public term field and shows the matches in the activity's
 * rc_list_user list. getUser puts the term into a JSON object, passes its text through
 * EncrypDecryptManager.encrypt_value and sends it with the session token via ChatApi.getSearchUser
 * on Retrofit's asynchronous queue. On a successful reply, the streams value goes through
 * decrypt_value and is parsed as JSON. Each "data" entry becomes a UserRooms row, and the rows go
 * to a SearchUserAdapter built with the public code field. An empty result hides the list, and
 * server error bodies and transport failures appear as alert dialogs.
 */
package com.ixlano.sisterforstudent.main.chat.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ChatApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.EncrypDecryptManager;
import com.ixlano.sisterforstudent.main.chat.room.UserRooms;
import com.ixlano.sisterforstudent.model.ResponseModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchUserHandler {
    private final String KEY_RECYCLER_STATE = "recycler_add_state";
    /**
     * Static, so every new handler replaces the one Bundle shared by all instances.
     */
    private static Bundle mBundleRecyclerViewState;

    /**
     * Reused across getUser calls; put overwrites the "term" key, so each request carries only the
     * latest term.
     */
    private JSONObject jsonObject;
    /**
     * Must be set before getUser; null or empty makes getUser only log and send nothing.
     */
    public String term;
    public String streams;
    private RecyclerView recyclerView;
    private Activity activity;
    private AlertDialog.Builder builder;
    private RecyclerView rc_add_user;
    private UserRooms searchchatModel;
    private ArrayList<UserRooms> arrayList;
    public String nim;
    public String json;
    /**
     * Passed unchanged to each SearchUserAdapter this handler creates.
     */
    public int code;

    public SearchUserHandler(Activity activity) {
        this.activity = activity;
        jsonObject = new JSONObject();
        mBundleRecyclerViewState = new Bundle();
    }

    /**
     * Returns as soon as the request is queued; the list is filled later from the callback, so
     * several quick calls can answer out of order.
     */
    public void getUser() {
        if (TextUtils.isEmpty(term)) {
            Log.i("Constraints", "sendMessage:2 ");
        } else {
            try {
                // JSONException is printed and the request is still sent with whatever the object
                // holds.
                jsonObject.put("term", term);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EncrypDecryptManager encrypDecryptManager = new EncrypDecryptManager();
            // The request body is only the encrypted string of the JSON text, e.g. {"term":"ali"}
            // for term "ali".
            String encrypt = EncrypDecryptManager.encrypt_value(jsonObject.toString());

            SessionClass session = new SessionClass(activity);
            String token = session.getToken();

            ChatApi api = Server.messenger().create(ChatApi.class);
            Call<ResponseModel> call = api.getSearchUser(token, encrypt);

            // On Android, Retrofit runs the request off the main thread and delivers onResponse
            // and onFailure on the main thread, so the view changes inside are allowed.
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    try {
                        // Only 2xx status codes take this branch; every other code goes to the
                        // error body below.
                        if (response.isSuccessful()) {
                            ResponseModel Model = response.body();
                            EncrypDecryptManager encrypDecrypt = new EncrypDecryptManager();
                            // A null body or a null streams value throws here; the outer catch
                            // only prints it, so nothing changes on screen.
                            String stream = EncrypDecryptManager.decrypt_value(Model.getStreams());
                            // Looked up on each reply; if the activity has no such view, the calls
                            // below throw and are caught silently.
                            recyclerView = activity.findViewById(R.id.rc_list_user);

                            JSONObject jsonObject = new JSONObject(stream);
                            // getJSONArray throws when "data" is missing or not an array, and the
                            // catch leaves the list as it was.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // A fresh list per reply, so rows from an earlier search are not
                            // carried over.
                            arrayList = new ArrayList<>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    String idPersonal = jsonObject.getString("idpersonal");
                                    String users = jsonObject.getString("users");
                                    // This local nim shadows the public nim field, which a search
                                    // never changes.
                                    String nim = jsonObject.getString("nim");

                                    searchchatModel = new UserRooms();
                                    searchchatModel.setIdpersonal(idPersonal);
                                    searchchatModel.setNama(users);
                                    searchchatModel.setNim(nim);
                                    arrayList.add(searchchatModel);
                                }

                                // A new adapter per reply replaces the previous one on the
                                // RecyclerView.
                                SearchUserAdapter searchUserAdapter = new SearchUserAdapter(activity, code);
                                searchUserAdapter.addItem(arrayList);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(searchUserAdapter);
                                searchUserAdapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);

                            } else {
                                // For zero results the old adapter stays attached but the list is
                                // hidden.
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            ResponseBody responseBody = response.errorBody();
                            // The error body is expected to be JSON with a "message" key;
                            // otherwise the exception is caught and no dialog appears.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            String message = jsonObject.getString("message");

                            builder = AlertDialogManager.showAlertDialog(activity, message);
                            // The only button just closes the dialog; the search is not repeated.
                            builder.setNegativeButton("Coba Lagi", (dialogInterface, i) -> {
                                dialogInterface.dismiss();

                            });
                            builder.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // Retrofit calls onFailure for network errors and also when the reply can't be
                    // converted into ResponseModel.
                    builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.");
                    builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The stack trace is printed only when the user taps the button.
                            t.printStackTrace();
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

        }
    }

}
