/*
 * Fetches the user's blocked contacts from the messenger server and shows them in a RecyclerView
 * inside the given Activity. list_user_block shows a progress dialog and sends the session token
 * with a search term. On a successful response it decrypts the "streams" payload, parses its
 * "data" array into SearchChatModel rows and hands them to BlockUserAdapter. A non-successful HTTP
 * status shows the server's "message" in an alert, while parse errors and network failures show a
 * generic alert. The progress dialog is kept in a field so that both asynchronous callbacks can
 * dismiss it.
 */
package com.ixlano.sisterforstudent.main.chat.chat_setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ChatApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.EncrypDecryptManager;
import com.ixlano.sisterforstudent.config.util.ProgressDialogManager;
import com.ixlano.sisterforstudent.main.chat.search.SearchChatModel;
import com.ixlano.sisterforstudent.model.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListBlockHandler {
    private Activity activity;
    private JSONObject jsonObject;
    private RecyclerView rc_block_user;
    /**
     * Created when the request starts and dismissed by whichever callback branch runs, so it must
     * be assigned before enqueue.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned only in onFailure, where it builds the retry dialog.
     */
    private AlertDialog.Builder builder;

    public ListBlockHandler(Activity activity) {
        this.activity = activity;
        jsonObject = new JSONObject();
    }

    /**
     * The RecyclerView is looked up only when the response arrives, so the activity's current
     * layout must contain rc_kontak_block by then.
     */
    public void list_user_block(){
        progressDialog = ProgressDialogManager.showProgressDialog(activity,
                "List kontak",
                "Memuat data ...");
        progressDialog.show();
        String Auth = new SessionClass(activity).getToken();
        // The search term is always empty in this call.
        String search = "";
        Call<ResponseModel> call = Server.messenger()
                .create(ChatApi.class)
                .getBlockUser(
                        Auth,
                        search
                );

        // Retrofit on Android delivers these callbacks on the main thread, so the views and
        // dialogs can be changed directly inside them.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if(response.isSuccessful()){
                        ResponseModel responseModel = response.body();
                        // An empty body makes responseModel null, and the resulting exception
                        // falls into the catch below, which shows the generic alert.
                        String JsonStream = EncrypDecryptManager.decrypt_value(responseModel.getStreams());
                        JSONObject jsonlihat = new JSONObject(JsonStream);

                        // getJSONArray throws if "data" is missing or is not an array, so that
                        // case also ends in the catch rather than the empty-list branch.
                        JSONArray jsuaData = jsonlihat.getJSONArray("data");

                        rc_block_user = activity.findViewById(R.id.rc_kontak_block);
                        List<SearchChatModel> list = new ArrayList<>();
                        SearchChatModel searchChatModel;

                        if(jsuaData != null && jsuaData.length() > 0){
                            for (int i = 0; i < jsuaData.length(); i++) {
                                JSONObject objects = jsuaData.getJSONObject(i);
                                // getString throws if any row lacks "id", "nama" or "nim", which
                                // abandons the whole list instead of skipping that row.
                                String id = objects.getString("id");
                                String nama = objects.getString("nama");
                                String nim = objects.getString("nim");

                                searchChatModel = new SearchChatModel();
                                searchChatModel.setIdpersonal(id);
                                searchChatModel.setUsers(nama);
                                searchChatModel.setNim(nim);
                                list.add(searchChatModel);
                            }
                            // The adapter is built only after every row has been parsed, so the
                            // list either appears complete or not at all.
                            BlockUserAdapter adapterblock = new BlockUserAdapter(activity,list);

                            LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL,false);
                            rc_block_user.setLayoutManager(manager);
                            rc_block_user.setHasFixedSize(true);
                            rc_block_user.setAdapter(adapterblock);
                            rc_block_user.setVisibility(View.VISIBLE);
                            rc_block_user.setVisibility(View.VISIBLE);

                        }else {
                            // An empty "data" array hides the list instead of showing an empty
                            // one.
                            rc_block_user.setVisibility(View.GONE);
                        }
                        progressDialog.dismiss();
                    }else {
                        ResponseBody errorBody = response.errorBody();
                        // If the error body is not JSON or has no "message", the catch dismisses
                        // the dialog and shows the generic alert instead.
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        String message = jsonObject.getString("message");
                        AlertDialogManager.showAlertDialog(activity,message)
                                .setPositiveButton("Ok",(dialog, which) -> dialog.dismiss())
                                .show();
                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    progressDialog.dismiss();
                    AlertDialogManager.showAlertDialog(activity,"Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.")
                            .setPositiveButton("Ok",(dialog, which) -> dialog.dismiss())
                            .show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Reached for transport-level failures such as no connection or a timeout, not for
                // HTTP error statuses.
                builder = AlertDialogManager.showAlertDialog(activity,
                        "Terjadi Kesalahan Sistem \nAtau perikasa sambungan internet.");

                // The "coba lagi" button only prints the failure's stack trace and closes the
                // dialog; the request is not sent again.
                builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t.printStackTrace();
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Checked here, unlike in onResponse, so that dismissing a dialog that is already
                // closed is avoided.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
