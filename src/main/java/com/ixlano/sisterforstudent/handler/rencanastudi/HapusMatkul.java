/*
 * Removing a class takes two steps: dialog_hapus_matakuliah asks the student, and only its "Hapus"
 * button reaches the private hapus. That method encrypts the class id and course code, posts them
 * to the study-plan module's hapusKelas call with "Bearer " prepended to token, and hands the
 * reply to KrsReply. Set the public fields before opening the dialog.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes one class from the study plan after the student confirms. token is the stored token
 * without "Bearer ".
 */
public class HapusMatkul {
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * All of these are read only when the dialog or hapus runs; string concatenation prints an
     * unset label field as "null" in the question.
     */
    public String nim, token, idpersonal, idkelas, kodemk, kel_kegiatanMatkul, kel_matkul;

    public HapusMatkul(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    public void dialog_hapus_matakuliah() {
        // With kel_kegiatanMatkul "Teori", kodemk "IF101" and kel_matkul "A", the question reads
        // "Hapus Teori IF101 A dari rencana studi?".
        AlertDialog.Builder builder = AlertDialogManager.showAlertDialog(activity,
                "Hapus " + kel_kegiatanMatkul + " " + kodemk + " " + kel_matkul + " dari rencana studi?");
        builder.setPositiveButton("Hapus", (dialog, which) -> {
            // The confirmation is closed before hapus shows its progress dialog.
            dialog.dismiss();
            hapus();
        });
        builder.setNegativeButton("Batal", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void hapus() {
        progressDialog.setTitle("Menghapus mata kuliah");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idkelas", idkelas);
            // The course code is sent under the key "kdmatakuliah".
            jsonObject.put("kdmatakuliah", kodemk);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        String streams = new EncrDencrHandler().getEncrypt(jsonObject.toString()).replace("\\n", "");
        Server.rencana_studi().create(ServiceNode.class).hapusKelas("Bearer " + token, streams)
                .enqueue(new KrsReply(activity, progressDialog));
    }
}
