/*
 * Fetches current library loans with the session token and shows them in a list, or shows a
 * no-data icon when there are none. getCurrent_loan decrypts the reply's stream into JSON and maps
 * each "data" entry to a LibraryModel. It then binds a new LibraryCurrentAdapter to the
 * RecyclerView held by a CurrentLoanView. That view is built once in the constructor, so every
 * call updates the same list and icon. No progress dialog is used, and errors surface as alerts
 * with either the server's message or a generic failure text.
 */
package com.ixlano.sisterforstudent.handler.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.LibraryAdapter.LibraryCurrentAdapter;
import com.ixlano.sisterforstudent.config.api.LibraryApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.LibraryModel.LibraryModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.CurrentLoanView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentLoanHandler {
    private Activity activity;
    private SessionClass sessionClass;
    private EncrDencrHandler encrDencrHandler;
    private AlertDialog.Builder builder;
    private RecyclerView rc_current_loan;
    private ImageView ic_nodata;
    /**
     * Created once per handler, so repeated getCurrent_loan calls look up and update the same
     * RecyclerView and icon.
     */
    private CurrentLoanView currentLoanView;

    public CurrentLoanHandler(Activity activity){
        this.activity = activity;
        sessionClass = new SessionClass(activity);
        encrDencrHandler = new EncrDencrHandler();
        currentLoanView = new CurrentLoanView(activity);

    }
    /**
     * The request carries only the token; the list changes only when the reply arrives on the
     * Retrofit callback, after this method has returned.
     */
    public void getCurrent_loan(){
        Server.slims().create(LibraryApi.class).getCurrent_loan(sessionClass.getToken())
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()){
                                ResponseModel responseModel = response.body();
                                // The decrypted text must be a JSON object whose "data" key holds
                                // an array; otherwise the exception goes to the catch, and the
                                // failure alert appears instead of a list update.
                                String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                                Log.d("TAG",decrypt);
                                JSONObject jsonObject = new JSONObject(decrypt);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                rc_current_loan = currentLoanView.getRc_current_loan();
                                ic_nodata = currentLoanView.getIc_nodata();

                                JSONObject loan;

                                LibraryModel model;
                                // The list is built fresh for each response, so rows from an
                                // earlier call never mix with the new ones.
                                List<LibraryModel> models = new ArrayList<>();

                                // An empty array shows the no-data icon and hides the list. A
                                // non-empty one hides the icon, shows the list again and binds a
                                // new adapter.
                                if (jsonArray!=null && jsonArray.length()>0){
                                    ic_nodata.setVisibility(View.GONE);
                                    rc_current_loan.setVisibility(View.VISIBLE);

                                    for (int i=0;i<jsonArray.length();i++){
                                        loan = jsonArray.getJSONObject(i);

                                        model = new LibraryModel();
                                        // item_code, title, loan_date, due_date and status are
                                        // read as text, and renewed, loan_id, sisa_renewed and
                                        // fines as ints; a missing key or a value that cannot be
                                        // read as an int throws and ends the whole load in the
                                        // failure alert.
                                        model.setItemCode(loan.getString("item_code"));
                                        model.setTitle(loan.getString("title"));
                                        model.setLoanDate(loan.getString("loan_date"));
                                        model.setDueDate(loan.getString("due_date"));
                                        model.setRenewed(loan.getInt("renewed"));
                                        model.setLoanId(loan.getInt("loan_id"));
                                        model.setStatus(loan.getString("status"));
                                        model.setSisa_renewed(loan.getInt("sisa_renewed"));
                                        model.setFines(loan.getInt("fines"));

                                        models.add(model);
                                    }
                                    // A new adapter and layout manager are set on each non-empty
                                    // response, replacing whatever the list showed before.
                                    LibraryCurrentAdapter adpt = new LibraryCurrentAdapter(activity,
                                            activity,models);
                                    LinearLayoutManager llm = new LinearLayoutManager(activity,
                                            LinearLayoutManager.VERTICAL,false);
                                    rc_current_loan.setLayoutManager(llm);
                                    rc_current_loan.setHasFixedSize(true);
                                    rc_current_loan.setAdapter(adpt);
                                }else {
                                    // The RecyclerView keeps its previous adapter while hidden;
                                    // only visibility changes here.
                                    ic_nodata.setVisibility(View.VISIBLE);
                                    rc_current_loan.setVisibility(View.GONE);
                                }
                            }else {
                                // The error body must be JSON with a "message" field for that
                                // message to appear; otherwise the catch shows the failure alert.
                                ResponseBody responseBody = response.errorBody();
                                // A non-2xx reply that parses correctly shows the server's own
                                // message, and no list or icon changes are made.
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                String message = jsonObject.getString("message");

                                builder = AlertDialogManager.showAlertDialog(activity,message);
                                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }catch (Exception e){
                            // A parse or view error on this path is logged and shown as a failure.
                            Log.e("TAG",e.getMessage());
                            e.printStackTrace();
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, final Throwable t) {
                        // Retrofit sends network and conversion errors here, and onResponse passes
                        // its exceptions here too; the button only closes the alert and prints the
                        // stack trace at that moment, and no request is repeated.
                        builder = AlertDialogManager.showAlertDialog(activity,
                                "Terjadi Kesalahan Sistem \n" +
                                        "atau perikasa sambungan internet.");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                t.printStackTrace();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });
    }
}
