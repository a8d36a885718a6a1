/*
 * Fetches the library's information notices for the session token, decrypts the answer and lists
 * each notice's text and date in a RecyclerView, with a progress dialog shown while waiting.
 * getInformation starts one asynchronous Retrofit call and returns. Its callback has two outcomes.
 * On success it fills modelList and binds a LibraryInformasiAdapter. On an error status, a network
 * failure or a parsing exception it shows an alert dialog instead. The fields hold the activity,
 * the dialogs, the decryption helper and the list that the adapter shows.
 */
package com.ixlano.sisterforstudent.handler.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.LibraryAdapter.LibraryInformasiAdapter;
import com.ixlano.sisterforstudent.config.api.LibraryApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.LibraryModel.InformasiModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.LibraryView.InformationView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformasiHandler {
    private Activity activity;
    private ProgressDialog progressDialog;
    private SessionClass sessionClass;
    private InformasiModel informasiModel;
    private EncrDencrHandler encrDencrHandler;
    private RecyclerView recyclerView;
    /**
     * Created once per handler and never cleared. Each successful getInformation call appends its
     * notices after any already held, and the adapter built at the end shows the whole list.
     */
    private List<InformasiModel> modelList;
    /**
     * Shared by both callback paths; each error replaces it with a new builder from
     * AlertDialogManager.
     */
    private AlertDialog.Builder builder;

    public InformasiHandler(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.sessionClass = new SessionClass(activity);
        this.encrDencrHandler = new EncrDencrHandler();
        this.modelList = new ArrayList<>();
    }

    public void getInformation() {
        progressDialog.setTitle("Memuat Informasi ... ");
        progressDialog.setMessage("Tunggu Sebentar ... ");
        // Every path of the callback dismisses this dialog: after binding the list, after the
        // error-status alert, and in onFailure, which the catch also reaches.
        progressDialog.show();
        // The call is asynchronous, so getInformation returns at once. With Retrofit on Android
        // the callbacks run on the main thread, which lets them touch views and dialogs directly.
        Server.slims().create(LibraryApi.class).get_information(sessionClass.getToken())
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                       try {
                           if (response.isSuccessful()){
                               ResponseModel model = response.body();
                               // The payload arrives encrypted in the "streams" field. Once
                               // decrypted it must be a JSON object with a "data" array, or the
                               // parsing throws and the catch below shows the failure.
                               String decrypt = encrDencrHandler.getDecrypt(model.getStreams());
                               System.out.println("DEKRIP : " + decrypt);

                               JSONObject jsonObject = new JSONObject(decrypt);
                               JSONArray jsonArray = jsonObject.getJSONArray("data");

                               InformationView informationView = new InformationView(activity);

                               // Each element must have string fields "informasi" and "tanggal",
                               // and a missing one makes getString throw. The throw skips the
                               // binding below and goes to onFailure through the catch. For a
                               // "data" array of two objects, two models are added in array order.
                               for (int x = 0; x < jsonArray.length(); x++) {
                                   JSONObject objectDetail = jsonArray.getJSONObject(x);
                                   String informationText = objectDetail.getString("informasi");
                                   String informationTanggal = objectDetail.getString("tanggal");
                                   informasiModel = new InformasiModel();
                                   informasiModel.setInformasi(informationText);
                                   informasiModel.setTanggal(informationTanggal);
                                   modelList.add(informasiModel);
                               }

                               // The list is bound to the RecyclerView of a new InformationView
                               // for this activity, using a vertical LinearLayoutManager.
                               // setHasFixedSize tells the RecyclerView that changes to its items
                               // do not change its own size.
                               recyclerView = informationView.getRc_informasi();
                               recyclerView.setHasFixedSize(true);
                               RecyclerView.LayoutManager layoutManager =
                                       new LinearLayoutManager(activity);
                               recyclerView.setLayoutManager(layoutManager);

                               LibraryInformasiAdapter adapter = new LibraryInformasiAdapter(modelList, activity);
                               recyclerView.setAdapter(adapter);
                               adapter.notifyDataSetChanged();

                               progressDialog.dismiss();
                           }else{
                               // On a non-2xx status, the error body is expected to be JSON with a
                               // "message" field, which becomes the dialog's message.
                               ResponseBody body = response.errorBody();
                               // body.string() reads the whole error body. A body that is not
                               // JSON, or that has no "message", throws and leads to onFailure's
                               // generic text instead.
                               JSONObject jsonObject = new JSONObject(body.string());
                               String message = jsonObject.getString("message");

                               builder= AlertDialogManager.showAlertDialog(activity,message);
                               // The negative button only dismisses the alert; the request is not
                               // sent again.
                               builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialogInterface, int i) {
                                       dialogInterface.dismiss();
                                   }
                               });
                               builder.show();
                               progressDialog.dismiss();
                           }
                       }catch (Exception e ){
                           e.printStackTrace();
                           // Decryption and parsing errors from either branch are routed to the
                           // same generic alert used for network failures, which also dismisses
                           // the progress dialog.
                           onFailure(call, e);
                       }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, final Throwable t) {
                        // Reached when no HTTP response arrived, such as a network error, and
                        // from the catch above. Server error statuses go to the else branch.
                        builder=AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \n" +
                                "atau perikasa sambungan internet.");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The throwable is printed only when the user presses the button,
                                // not when the failure happens.
                                t.printStackTrace();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                });
    }
}
