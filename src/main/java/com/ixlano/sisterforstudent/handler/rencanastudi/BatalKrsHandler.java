/*
 * batal_krs encrypts {"nim"} and posts it to the study-plan module's batalKrs call, adding the
 * "Bearer " prefix to token itself. Set nim and token before calling. KrsReply then dismisses the
 * progress dialog, shows the server's message and, on success, reloads the plan.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Withdraws a submitted study plan so that it can be edited again. token is the stored token
 * without "Bearer ".
 */
public class BatalKrsHandler {
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Because the prefix is added below, a stored "abc" is sent as "Bearer abc", while a token
     * that already has the prefix would go out as "Bearer Bearer abc".
     */
    public String nim, token;

    public BatalKrsHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    public void batal_krs() {
        progressDialog.setTitle("Membatalkan rencana studi");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nim", nim);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Removes every backslash-n pair from the ciphertext, the same way as the other
        // rencanastudi handlers.
        String streams = new EncrDencrHandler().getEncrypt(jsonObject.toString()).replace("\\n", "");
        Server.rencana_studi().create(ServiceNode.class).batalKrs("Bearer " + token, streams)
                .enqueue(new KrsReply(activity, progressDialog));
    }
}
