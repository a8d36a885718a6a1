/*
 * Sends a survey answer, or the closing of a survey, to the academic server as an encrypted JSON
 * body together with the session token. A caller sets the public fields first, then calls
 * post_jawaban for one answer or selesai_Survey to finish. Both methods share one JSONObject, one
 * progress dialog and one dialog builder. Each method shows the progress dialog and enqueues the
 * request. Its callback then closes the dialog and shows the server's message or a generic error,
 * and accepting a server message finishes the activity.
 */
package com.ixlano.sisterforstudent.handler.akademik.survey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixlano.sisterforstudent.config.api.SurveyApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostJawaban {

    /**
     * Built once and reused by both methods, so keys put by an earlier call stay in it and travel
     * with the next body unless they are overwritten; thnakademik is written by both.
     */
    private JSONObject jsonObject;
    private ProgressDialog progressDialog;
    private SessionClass sessionClass;
    private EncrDencrHandler encrDencrHandler;
    private String streams,json;
    private AlertDialog.Builder builder;
    /**
     * Request inputs, read when a send method runs, so they must be set beforehand. With Android's
     * org.json, putting a null value removes the key, so an unset field is left out of the body
     * rather than sent as null.
     */
    public String jawabanEssay,idPilihanJawaban,idPertanyaan,thnAkademik;
    public String kdkategori,longLat,periode;
    private Activity activity;

    public PostJawaban(Activity activity) {
        this.activity = activity;
        jsonObject = new JSONObject();
        sessionClass = new SessionClass(activity);
        encrDencrHandler = new EncrDencrHandler();
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * Puts the four answer fields under their server keys, encrypts the JSON text and posts it.
     * The result arrives later on the main thread through the callback, so this method returns at
     * once.
     */
    public void post_jawaban(){
        progressDialog.setTitle("Sedang memgirim jawaban survey");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        try {
            jsonObject.put("idpertanyaan",idPertanyaan);
            jsonObject.put("idpilihanjawaban",idPilihanJawaban);
            jsonObject.put("jawaban",jawabanEssay);
            jsonObject.put("thnakademik",thnAkademik);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The replace removes every two-character backslash-n sequence from the encrypted text;
        // real newline characters are not touched by it.
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n","");
        // The token from SessionClass is passed as returned, with no prefix added here.
        Call<ResponseModel> call = Server.akademik().create(SurveyApi.class)
                .post_jawaban(sessionClass.getToken(),streams);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                if(response.isSuccessful()){

                    // A successful answer only closes the progress dialog; the body is not read
                    // further and nothing is shown.
                    ResponseModel responseModel = response.body();
                    progressDialog.dismiss();

                }else{

                    // The error body must be JSON with a message key. If it is not, the catch
                    // below shows the system-error dialog instead.
                    String stream = response.errorBody().string();
                    JSONObject jsonObject = new JSONObject(stream);
                    String message = jsonObject.getString("message");

                    // The OK button finishes the activity, so a rejected answer closes the calling
                    // activity.
                    builder = AlertDialogManager.showAlertDialog(activity, message);
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    progressDialog.dismiss();
                    progressDialog.dismiss();

                }
                }catch (Exception e){
                    e.printStackTrace();
                    // Calling onFailure directly reuses the generic error dialog for parse errors
                    // and for a missing error body.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {
                // Runs on a network or conversion failure, and for an answer the catch above
                // cannot read. Pressing "Coba Lagi" only logs the throwable and closes the dialog;
                // the request is not sent again here.
                builder = AlertDialogManager.showAlertDialog(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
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
     * Closes the survey with kdkategori, periode, thnAkademik and longLat (sent as lokasi),
     * through the same encrypt-and-post path as post_jawaban.
     */
    public void selesai_Survey(){
        progressDialog.setTitle("Sedang memgirim data survey");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();
        try {
            jsonObject.put("kdkategori",kdkategori);
            jsonObject.put("periode",periode);
            jsonObject.put("thnakademik",thnAkademik);
            jsonObject.put("lokasi",longLat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n","");
        Call<ResponseModel> call = Server.akademik().create(SurveyApi.class)
                .selesai_survey(sessionClass.getToken(),streams);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if(response.isSuccessful()){

                        ResponseModel responseModel = response.body();

                        // The server's message is shown, and the OKE button finishes the activity,
                        // so the user leaves only after acknowledging it.
                        builder = AlertDialogManager.showAlertDialog(activity,responseModel.getMessage());
                        builder.setPositiveButton("OKE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();

                    }else{

                        // Same rule as for answers: a non-JSON error body, or a success with no
                        // body, ends in the catch and its system-error dialog.
                        String stream = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(stream);
                        String message = jsonObject.getString("message");

                        builder = AlertDialogManager.showAlertDialog(activity, message);
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                        progressDialog.dismiss();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, final Throwable t) {
                // Here too, pressing Coba Lagi leaves the activity open and sends nothing again.
                builder = AlertDialogManager.showAlertDialog(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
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

}
