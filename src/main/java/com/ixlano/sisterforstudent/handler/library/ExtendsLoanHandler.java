/*
 * Asks the server to extend one loan, identified by the public loan_id field, and reports the
 * outcome in dialogs. A progress dialog opens first. The loan id is put into a JSON body,
 * encrypted, and sent with the session token through Retrofit. On success the response's message
 * is shown, and pressing "OKE" reloads the current-loan list through CurrentLoanHandler. An error
 * body with a "message" gets its own dialog, and any other problem falls through to the fixed
 * failure dialog. Every path closes the progress dialog.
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

public class ExtendsLoanHandler {
    private Activity activity;
    private SessionClass sessionClass;
    private EncrDencrHandler encrDencrHandler;
    private JSONObject jsonObject;
    private ProgressDialog progressDialog;
    private String json;
    private String streams;
    private AlertDialog.Builder builder;
    /**
     * The caller must set this before getExtends_Loan; if left unset, the default 0 is sent as the
     * loan id.
     */
    public int loan_id;

    public ExtendsLoanHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        sessionClass = new SessionClass(activity);
        encrDencrHandler = new EncrDencrHandler();
        jsonObject = new JSONObject();
    }

    public void getExtends_Loan(){
        // Show Progressbar
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Mengirim Data ...");
        // The progress dialog stays open until a callback dismisses it; each branch below,
        // including the catch through onFailure, does so.
        progressDialog.show();
        try{
            jsonObject.put("loan_id", loan_id);
        }catch (JSONException e){
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // Strips literal backslash-n pairs (not line breaks) from the encrypted text before
        // sending.
        streams = json.replace("\\n", "");

        Call<ResponseModel> call = Server.slims().create(LibraryApi.class)
                .getExtends(sessionClass.getToken(), streams);

        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if(response.isSuccessful()){
                        ResponseModel responseModel = response.body();
                        // The decrypted stream is discarded. The call still throws on a null body,
                        // which sends control to the catch, and the dialog text comes from the
                        // response model's message field.
                        encrDencrHandler.getDecrypt(responseModel.getStreams());
                        // set alertdialog message
                        builder = AlertDialogManager.showAlertDialog(activity, responseModel.getMessage());
                        builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Refreshes the current-loan list, so the extended due date shows
                                // up after the user confirms.
                                reload();
                                dialog.dismiss();

                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }else{
                        ResponseBody errorBody = response.errorBody();
                        // The error body must be JSON with a "message" key. Otherwise the catch
                        // takes over and shows the failure dialog.
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        String dataMessage = jsonObject.getString("message");
                        //set alertdialog message
                        builder = AlertDialogManager.showAlertDialog(activity, dataMessage);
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
                    Log.e("TAG", e.getMessage());
                    e.printStackTrace();
                    // Forwarding to onFailure makes any exception show the fixed failure dialog
                    // and dismiss the progress dialog. For example, a null body throws a
                    // NullPointerException and ends up there.
                    onFailure(call, e);
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // set alertdialog message
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t.printStackTrace();
                        dialog.dismiss();
                    }
                });
                builder.show();
                progressDialog.dismiss();

            }
        });
    }
    /**
     * Builds a new CurrentLoanHandler on the same activity and starts its fetch; this handler does
     * not track the outcome.
     */
    private void reload(){
        CurrentLoanHandler handler = new CurrentLoanHandler(activity);
        handler.getCurrent_loan();
    }
}
