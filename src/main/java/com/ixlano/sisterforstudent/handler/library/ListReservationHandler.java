/*
 * Loads the reservations returned for the session token, decrypts the answer and shows them in the
 * list of a LibraryReservationView. When there are none, it switches to a no-data image.
 * getList_Reservation sends one asynchronous Retrofit call. On success it builds
 * LibraryListReservasi models and binds a LibraryReservationAdapter. On an error status it shows
 * an alert with the server's message, and exceptions are only logged. No progress dialog is shown
 * during this call.
 */
package com.ixlano.sisterforstudent.handler.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.LibraryAdapter.LibraryReservationAdapter;
import com.ixlano.sisterforstudent.config.api.LibraryApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.LibraryModel.LibraryListReservasi;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.LibraryView.LibraryReservationView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListReservationHandler {
    private Activity activity;
    private ProgressDialog progressDialog;
    private SessionClass sessionClass;
    private EncrDencrHandler encrDencrHandler;
    private RecyclerView rc_reservation;
    private ImageView im_no_data;
    private AlertDialog.Builder builder;

    /**
     * Created in the constructor, so every getList_Reservation call writes into the views of this
     * one LibraryReservationView.
     */
    private LibraryReservationView libraryReservationView;

    public  ListReservationHandler(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionClass(activity);
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();

        libraryReservationView = new LibraryReservationView(activity);
    }

    public void getList_Reservation() {
        // The request returns at once and the callback runs later. With Retrofit on Android that
        // is the main thread, where it can change view visibility and set adapters.
        Server.slims().create(LibraryApi.class).getList_reserve(sessionClass.getToken())
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if(response.isSuccessful()){
                                ResponseModel responseModel = response.body();
                                String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                                Log.d("Sukses", decrypt);

                                JSONObject object = new JSONObject(decrypt);
                                JSONArray jsonArray = object.getJSONArray("data");

                                // The two views are fetched only after decryption and parsing
                                // succeed, so a decryption or JSON error leaves them as they were.
                                im_no_data = libraryReservationView.getIm_no_data();
                                rc_reservation = libraryReservationView.getRc_reservation();

                                List<LibraryListReservasi> libraryListReservasiList = new ArrayList<>();

                                // getJSONArray throws rather than returning null when "data" is
                                // missing, so a missing key goes to the catch. The length check is
                                // what picks between list and image. For an empty "data" array the
                                // image is shown and the list hidden.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    im_no_data.setVisibility(View.GONE);
                                    rc_reservation.setVisibility(View.VISIBLE);

                                    // Each element needs an int "reserve_id" and string
                                    // "member_id", "item_code", "title" and "reserve_date". One
                                    // bad element throws, so no adapter is set, while the
                                    // visibility switched just above stays on the list.
                                    for (int a = 0; a < jsonArray.length(); a++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(a);

                                        LibraryListReservasi reservation = new LibraryListReservasi();
                                        reservation.setReserveId(jsonObject.getInt("reserve_id"));
                                        reservation.setMemberId(jsonObject.getString("member_id"));
                                        reservation.setItemCode(jsonObject.getString("item_code"));
                                        reservation.setTitle(jsonObject.getString("title"));
                                        reservation.setReserveDate(jsonObject.getString("reserve_date"));

                                        libraryListReservasiList.add(reservation);
                                    }

                                    LibraryReservationAdapter adapter = new LibraryReservationAdapter(activity, activity, libraryListReservasiList);

                                    // A new vertical, non-reversed LinearLayoutManager and a new
                                    // adapter are set on each successful response, replacing
                                    // whatever the list showed before.
                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);

                                    rc_reservation.setLayoutManager(layoutManager);
                                    rc_reservation.setHasFixedSize(true);
                                    rc_reservation.setAdapter(adapter);


                                } else {
                                    im_no_data.setVisibility(View.VISIBLE);
                                    rc_reservation.setVisibility(View.GONE);
                                }

                            }else{
                                // The error body is expected to be JSON with a "message" field,
                                // which is used as the dialog's message.
                                ResponseBody body = response.errorBody();
                                // The error body must be JSON with a "message" field. Otherwise
                                // the exception is only logged and no dialog appears.
                                JSONObject jsonObject = new JSONObject(body.string());
                                String message = jsonObject.getString("message");

                                builder= AlertDialogManager.showAlertDialog(activity,message);
                                // The negative button only closes the alert; nothing is requested
                                // again.
                                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });

                                builder.show();

                            }
                        } catch (Exception e) {
                            // Exceptions from decryption, parsing or view access end here. They
                            // are logged and the user sees no dialog for them.
                            Log.e("ERROR", e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {

                    }
                });

    }
}
