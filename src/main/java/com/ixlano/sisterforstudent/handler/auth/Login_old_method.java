package com.ixlano.sisterforstudent.handler.auth;

import android.app.Activity;

import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs a student in with NIM and password, and out again. The answer to a login is handled as the
 * QR login handles it. Set username and password before login_old, and token ("Bearer ...")
 * before logout_old.
 */
public class Login_old_method extends Login_qr_method {

    private Activity activity;

    public Login_old_method(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void login_old() {
        progressDialog.setTitle("Sedang Login...");
        progressDialog.setMessage("Tunggu Sebentar...");
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        streams = new EncrDencrHandler().getEncrypt(jsonObject.toString()).replace("\\n", "");

        ServiceNode serviceNode = Server.autentikasi().create(ServiceNode.class);
        serviceNode.getLogin(streams).enqueue(loginCallback());
    }

    /**
     * The session ends on this device whether or not the server could be told.
     */
    public void logout_old() {
        ServiceNode serviceNode = Server.autentikasi().create(ServiceNode.class);
        serviceNode.getLogout(token).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                new SessionClass(activity).logout();
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                t.printStackTrace();
                new SessionClass(activity).logout();
            }
        });
    }
}
