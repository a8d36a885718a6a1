/*
 * Manages the face photo stored for the session token: uploads a new one, shows the current one
 * and deletes it. fotoLast must run before lastFoto, since it binds the image view, buttons and
 * labels that lastFoto's reply updates. After a successful upload or delete, a dialog's OK button
 * calls lastFoto, so the screen is redrawn from the server. lastFoto keeps the reply's
 * faceimageid, and its delete button leads to deleteFoto, which sends that ID. Each request
 * encrypts the shared jsonObject, sends it with the session token, and decrypts the reply's
 * streams field.
 */
package com.ixlano.sisterforstudent.handler.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.EncrypDecryptManager;
import com.ixlano.sisterforstudent.config.util.ProgressDialogManager;
import com.ixlano.sisterforstudent.model.ResponseModel;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadFotoFace {
    private AlertDialog.Builder builder;
    private ProgressDialog progressDialog;
    private Activity activity;
    private SessionClass sessionManager;
    private EncrypDecryptManager encrypDecryptManager;
    /**
     * Shared by all three requests and never cleared, so keys pile up. For example, after
     * uploadFoto then deleteFoto, the delete payload carries both photo and faceimageid.
     */
    private JSONObject jsonObject;
    /**
     * Decrypted JSON of the latest successful reply; only lastFoto reads fields from it.
     */
    private JSONObject data;

    public String streams;
    /**
     * Value sent as photo by uploadFoto; the caller sets it before calling.
     */
    public String foto;
    /**
     * Filled by lastFoto from the reply. lastFoto is decoded as Base64 for display, and
     * faceimageid is what deleteFoto sends.
     */
    public String lastFoto;
    public String faceimageid;

    /**
     * These stay null until fotoLast binds them.
     */
    Button buttonHapus, buttonCapture, buttonSimpan;
    ImageView imageView;
    TextView textViewLabelAtas, textViewLabelBawah;

    public UploadFotoFace(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.sessionManager = new SessionClass(activity);
        this.jsonObject = new JSONObject();
        this.encrypDecryptManager = new EncrypDecryptManager();
    }

    /**
     * Looks the views up in the activity's current layout. findViewById gives null for an ID that
     * is not there, and lastFoto's later use of a null view throws into its catch, which shows the
     * failure dialog.
     */
    public void fotoLast(){
        imageView = activity.findViewById(R.id.imageView9);
        buttonHapus = activity.findViewById(R.id.btn_hapus);
        buttonCapture = activity.findViewById(R.id.btn_capture_wajah);
        buttonSimpan = activity.findViewById(R.id.btn_simpan);
        textViewLabelAtas = activity.findViewById(R.id.textViewLabelAtas);
        textViewLabelBawah = activity.findViewById(R.id.textViewLabelBawah);
    }

    /**
     * Sends foto, then on success shows the server message, whose OK reloads the stored photo
     * through lastFoto.
     */
    public void uploadFoto(){
        new ProgressDialogManager();
        progressDialog = ProgressDialogManager.showProgressDialog(activity,"Tunggu Sebentar", "Sedang Mengunggah Foto Wajah ...");

        try {
            jsonObject.put("photo", foto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // encrypt_value is static, so the encrypypDecryptManager instance plays no part in this
        // call.
        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());

        ServiceNode service = Server.autentikasi().create(ServiceNode.class);
        service.uploadPhotoFace(sessionManager.getToken(), streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    ResponseModel responseModel = response.body();
                    if (response.isSuccessful()){
                        // Decrypting and parsing streams here means an unreadable reply throws to
                        // the catch and is reported through onFailure before any dialog is built.
                        String dekrips = EncrypDecryptManager.decrypt_value(responseModel.getStreams());
                        data = new JSONObject(dekrips);
                        builder = AlertDialogManager.showAlertDialog(activity, responseModel.getMessage());
                        // OK calls lastFoto so the screen shows what the server now holds rather
                        // than the local capture.
                        builder.setPositiveButton("OK", ((dialog, which) -> {
                            lastFoto();
                        }));
                        builder.show();
                        progressDialog.dismiss();
                    } else {
                        // Error replies are read as JSON with a "message" field. A missing field,
                        // bad JSON or a null body throws into the catch below, which shows the
                        // failure as onFailure does.
                        ResponseBody responseBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String pesan = jsonObject.getString("message");

                        builder = AlertDialogManager.showAlertDialogWithoutTitle(activity, pesan);
                        builder.setNegativeButton("Tutup", ((dialog, which) -> {
                            dialog.dismiss();
                        }));

                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calling onFailure directly reuses its error dialog and its dismissal of the
                    // progress dialog for any exception above.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // This runs on a network or conversion failure, and for a reply that onResponse
                // cannot read. The "coba lagi" button only logs the throwable and closes the dialog.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \n" +
                        "Atau perikasa sambungan internet.");
                builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t.printStackTrace();
                        dialog.dismiss();
                    }
                });
                builder.show();

                // Success paths dismiss before returning, so the check avoids a second dismiss
                // when onFailure is reached after that.
                if (progressDialog!= null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the stored photo and its faceimageid, then sets the layout. If both are empty, it
     * shows the capture state; otherwise it shows the stored state with a delete button.
     */
    public void lastFoto(){
        new ProgressDialogManager();
        progressDialog = ProgressDialogManager.showProgressDialog(activity,"Tunggu Sebentar", "Sedang Menuat Foto Wajah ...");
        progressDialog.show();

        try {
            jsonObject.put("", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());

        ServiceNode service = Server.autentikasi().create(ServiceNode.class);
        service.lastPhoto(sessionManager.getToken(), streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    ResponseModel responseModel = response.body();
                    if (response.isSuccessful()){
                        String dekrips = EncrypDecryptManager.decrypt_value(responseModel.getStreams());
                        data = new JSONObject(dekrips);

                        // getString throws JSONException when a key is missing, which sends the
                        // reply to onFailure with the screen unchanged.
                        lastFoto = data.getString("photo");
                        faceimageid = data.getString("faceimageid");
                        // Only both values empty counts as "no face data". With photo empty but
                        // faceimageid set, the else branch still runs and shows the delete button.
                        if (lastFoto.equals("") && faceimageid.equals("")){
                            buttonCapture.setVisibility(View.VISIBLE);
                            buttonHapus.setVisibility(View.INVISIBLE);

                            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_image2));
                            textViewLabelAtas.setText("Belum ada data wajah yang tersimpan.");
                            textViewLabelBawah.setText("Silakan rekam wajah anda, tap button Mulai dibawah untuk memulai perekaman");
                        } else {
                            buttonCapture.setVisibility(View.INVISIBLE);
                            // Capture and save are hidden so a new photo can only come after a
                            // delete.
                            buttonSimpan.setVisibility(View.INVISIBLE);
                            textViewLabelAtas.setText("Data wajah telah tersimpan aman.");
                            textViewLabelBawah.setText("Hapus foto saat ini terlebih dahulu, jika ingin mengganti foto baru.");

                            buttonHapus.setVisibility(View.VISIBLE);
                            // The listener is replaced on every load. Its Yakin button calls
                            // deleteFoto, which sends the faceimageid stored just above.
                            buttonHapus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    builder = AlertDialogManager.showAlertDialog(activity, "Apakah Anda Yakin Untuk Menghapus Foto ?");
                                    builder.setPositiveButton("Yakin", ((dialog, which) -> {
                                        deleteFoto();
                                    }));
                                    builder.setNegativeButton("Tidak", ((dialog, which) -> {
                                        dialog.dismiss();
                                    }));
                                    builder.show();
                                }
                            });

                            // Malformed Base64 throws IllegalArgumentException into the catch
                            // below. Bytes that are not an image give a null bitmap, which clears
                            // the view.
                            byte[] bytes = Base64.decode(lastFoto, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            imageView.setImageBitmap(bitmap);
                        }
                        // Dismissed only after the views are updated. An exception before this
                        // leaves it to onFailure's guarded dismiss.
                        progressDialog.dismiss();
                    } else {
                        // Error replies are read the same way as in uploadFoto, as JSON with a
                        // message field.
                        ResponseBody responseBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String pesan = jsonObject.getString("message");

                        builder = AlertDialogManager.showAlertDialogWithoutTitle(activity, pesan);
                        builder.setNegativeButton("Tutup", ((dialog, which) -> {
                            dialog.dismiss();
                        }));

                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \n" +
                        "Atau perikasa sambungan internet.");
                builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t.printStackTrace();
                        dialog.dismiss();
                    }
                });
                builder.show();

                if (progressDialog!= null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Deletes the photo whose faceimageid the last lastFoto reply stored, so it needs a prior
     * successful lastFoto. Success shows the message, and OK reloads through lastFoto.
     */
    public void deleteFoto(){
        new ProgressDialogManager();
        progressDialog = ProgressDialogManager.showProgressDialog(activity,"Tunggu Sebentar", "Sedang Menghapus Foto Wajah ...");
        progressDialog.show();

        try {
            // put replaces any earlier faceimageid, but other keys from earlier requests stay in
            // the payload.
            jsonObject.put("faceimageid", faceimageid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        streams = EncrypDecryptManager.encrypt_value(jsonObject.toString());

        ServiceNode service = Server.autentikasi().create(ServiceNode.class);
        service.deletePhoto(sessionManager.getToken(), streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    ResponseModel responseModel = response.body();
                    if (response.isSuccessful()){
                        String dekrips = EncrypDecryptManager.decrypt_value(responseModel.getStreams());
                        data = new JSONObject(dekrips);
                        builder = AlertDialogManager.showAlertDialog(activity, responseModel.getMessage());
                        // The reload redraws from the server's answer, and switches to the capture
                        // layout when both fields come back empty.
                        builder.setPositiveButton("OK", ((dialog, which) -> {
                            lastFoto();
                        }));
                        builder.show();
                        progressDialog.dismiss();
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        String pesan = jsonObject.getString("message");

                        builder = AlertDialogManager.showAlertDialogWithoutTitle(activity, pesan);
                        builder.setNegativeButton("Tutup", ((dialog, which) -> {
                            dialog.dismiss();
                        }));

                        builder.show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Same handling as the other requests: a fixed message whose button logs the
                // throwable and closes, then a guarded dismiss of the progress dialog.
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \n" +
                        "Atau perikasa sambungan internet.");
                builder.setNegativeButton("coba lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        t.printStackTrace();
                        dialog.dismiss();
                    }
                });
                builder.show();

                if (progressDialog!= null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }
}
