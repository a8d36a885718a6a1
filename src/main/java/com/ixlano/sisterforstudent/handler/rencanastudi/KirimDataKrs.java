/*
 * kirim_krs encrypts {"nim"} and posts it to the study-plan module's selesaiKrs call with "Bearer
 * " prepended to token. Set nim and token first. KrsReply dismisses the progress dialog, shows the
 * server's message and reloads the plan on success.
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
 * Submits the study plan to the academic advisor. token is the stored token without "Bearer ".
 */
public class KirimDataKrs {
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * A stored "abc" is sent as "Bearer abc"; a value that already carries the prefix would be
     * doubled.
     */
    public String nim, token;

    public KirimDataKrs(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    public void kirim_krs() {
        progressDialog.setTitle("Mengirim rencana studi");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nim", nim);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        String streams = new EncrDencrHandler().getEncrypt(jsonObject.toString()).replace("\\n", "");
        // The progress dialog is handed to KrsReply, which is the only place it gets dismissed.
        Server.rencana_studi().create(ServiceNode.class).selesaiKrs("Bearer " + token, streams)
                .enqueue(new KrsReply(activity, progressDialog));
    }
}
