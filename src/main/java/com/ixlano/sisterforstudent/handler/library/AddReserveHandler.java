/*
 * Sends an encrypted reservation request for one library item and reports the server's reply in an
 * alert. The caller sets item_code, and biblio_id for the reload, before calling add_reserve.
 * add_reserve shows a progress dialog, encrypts a body holding item_code and posts it with the
 * session token. On success, pressing "OKE" asks a new DetailBookHandler to load the book with
 * biblio_id again. Errors show the server's message or a generic failure text.
 */
package com.ixlano.sisterforstudent.handler.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.ixlano.sisterforstudent.config.api.LibraryApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddReserveHandler {
    private Activity activity;
    private ProgressDialog progressDialog;
    private SessionClass sessionClass;
    private EncrDencrHandler encrDencrHandler;
    private JSONObject jsonObject;
    private AlertDialog.Builder builder;
    /**
     * Written into the request body under the key "itemcode" on each add_reserve call.
     */
    public String item_code;
    private String streams,json;
    /**
     * Used only after a successful request, when reload hands it to a DetailBookHandler so the
     * book detail is fetched again.
     */
    public int biblio_id;

    public AddReserveHandler(Activity activity){
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        sessionClass = new SessionClass(activity);
        encrDencrHandler = new EncrDencrHandler();
        // Built once, so a repeated add_reserve overwrites the same "itemcode" entry rather than
        // adding a second key.
        jsonObject = new JSONObject();
    }
    public void add_reserve(){
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Mengirim Data ...");
        progressDialog.show();

        try {
            jsonObject.put("itemcode",item_code);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The encrypted text has each two-character sequence of backslash followed by n removed;
        // the Java literal does not match real newline characters.
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n","");

        Server.slims().create(LibraryApi.class).getAdd(sessionClass.getToken(),streams)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()){
                                ResponseModel model = response.body();

                                builder = AlertDialogManager.showAlertDialog(activity,model.getMessage());
                                builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The reload runs only when the user presses "OKE", so the
                                        // detail is refreshed after the message has been seen.
                                        reload();
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                progressDialog.dismiss();
                            }else {
                                ResponseBody errorBody = response.errorBody();
                                // The error body must be JSON with a "message" field; anything
                                // else throws into the catch below and ends in the generic failure
                                // alert.
                                JSONObject jsonObject = new JSONObject(errorBody.string());
                                String message = jsonObject.getString("message");

                                builder = AlertDialogManager.showAlertDialog(activity,message);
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
                            Log.e("TAG",e.getMessage());
                            e.printStackTrace();
                            // onFailure also dismisses the progress dialog, so a reply that cannot
                            // be read does not leave it showing.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, final Throwable t) {
                        builder = AlertDialogManager.showAlertDialog(activity,"Terjadi Kesalahan Sistem \n" +
                                "atau perikasa sambungan internet.");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stack trace is printed only when the user presses the
                                // button, not at the moment the failure arrives.
                                t.printStackTrace();
                                dialog.dismiss();
                            }
                        });
                        builder.show();

                        progressDialog.dismiss();
                    }
                });
    }
    private void reload(){
        // A fresh handler is created for each reload; it receives only the activity and biblio_id,
        // and fetches the book detail by itself.
        DetailBookHandler detailBookHandler = new DetailBookHandler(activity);
        detailBookHandler.biblio_id = biblio_id;
        detailBookHandler.getBook_Detail();
    }
}
