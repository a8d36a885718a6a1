/*
 * Requests the study-plan course list. getMerdeka shows a progress dialog, encrypts an empty JSON
 * object with EncrypDecryptManager, and sends it with the session token to the getMatkul endpoint.
 * The callback only closes the dialog and does not read the response body. A transport failure
 * also shows a toast.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.EncrypDecryptManager;
import com.ixlano.sisterforstudent.model.ResponseModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerdekaHandler {
    private Activity activity;
    private String json;
    private String dummy;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    public MerdekaHandler(Activity activity){
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.jsonObject = new JSONObject();
    }
    public void getMerdeka(){
        progressDialog.setTitle("Memuat Mata Kuliah");
        progressDialog.setMessage("Tunggu Sebentar ... ");
        progressDialog.show();
        try {
            // dummy is never assigned in this class, and org.json drops a key put with a null
            // value, so the JSON encrypted below is "{}".
            jsonObject.put("dummy",dummy);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The encrypted text is sent as the stream exactly as encrypt_value returns it, with no
        // further stripping.
        String streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        // A new SessionClass is created here, so the token is read at call time and reflects the
        // current session.
        SessionClass sessionClass = new SessionClass(activity);
        Call<ResponseModel> call = Server.rencana_studi().create(ServiceNode.class).getMatkul(sessionClass.getToken(),streams);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Closing the dialog is the only effect of any reply, whether it is a success or
                // an HTTP error.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
