/*
 * Checks a document code typed by the user. getESign wraps the code in JSON, encrypts it into a
 * streams string and posts it with the session token to the service from Server.slims(). A
 * successful body is decrypted back to JSON and written to tv_hasil, while error bodies and
 * network failures go to an OK dialog through show. The single EncrDencrHandler instance is used
 * both to encrypt and to decrypt.
 */
package com.ixlano.sisterforstudent.activity.EsignatureActivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.SlimApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks a signed document by the code printed on it: the server answers with the document and its
 * signer, or refuses an unknown code.
 */
public class ESignature extends AppCompatActivity {
    private EncrDencrHandler encrDencrHandler = new EncrDencrHandler();
    private TextView tv_hasil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esignature);
        EditText et_kode = findViewById(R.id.et_kode);
        tv_hasil = findViewById(R.id.tv_hasil);
        // The code is trimmed before sending; an empty code is still sent.
        findViewById(R.id.button_cek).setOnClickListener(v -> getESign(et_kode.getText().toString().trim()));
    }

    private void getESign(String kode) {
        String streams;
        try {
            // The code "X1" is encrypted as {"kode":"X1"}. The Java literal "\\n" is a backslash
            // followed by n, so those two-character sequences are removed, not real line breaks.
            streams = encrDencrHandler.getEncrypt(new JSONObject().put("kode", kode).toString()).replace("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            // If the request body cannot be built, nothing is sent and the previous result stays
            // on screen.
            return;
        }
        // The old result is cleared before sending, so a failed check never leaves an earlier
        // "Dokumen Valid" message in view.
        tv_hasil.setText("");
        Server.slims().create(SlimApi.class).getESign(new SessionClass(this).getToken(), streams)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                // If any of the five keys is missing, a JSONException is thrown
                                // and caught below, and tv_hasil stays empty.
                                JSONObject json = new JSONObject(encrDencrHandler.getDecrypt(response.body().getStreams()));
                                tv_hasil.setText("Dokumen Valid"
                                        + "\nNama Dokumen: " + json.getString("namadokumen")
                                        + "\nNomor: " + json.getString("nomordokumen")
                                        + "\nDitandatangani oleh: " + json.getString("penandatangan") + " (" + json.getString("jabatan") + ")"
                                        + "\nTanggal: " + json.getString("tanggal"));
                            } else {
                                // Unlike the success path, the error body is read as plain JSON,
                                // with no decryption, to get its message.
                                show(new JSONObject(response.errorBody().string()).getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        show("Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
                    }
                });
    }

    /**
     * Shared by the error and failure paths; the dialog only has an OK button that dismisses it.
     */
    private void show(String message) {
        AlertDialog.Builder builder = AlertDialogManager.showAlertDialog(this, message);
        builder.setNegativeButton("OK", (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
