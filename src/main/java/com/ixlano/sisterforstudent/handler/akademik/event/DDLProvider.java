/*
 * Builds an AutoCompleteTextView of provider names loaded from the event API, and records the code
 * of the name the user picks. getDdl_provider creates the view and returns it immediately. The
 * enqueued request fills it later by decrypting the streams payload into a JSON array of objects
 * with "provider" and "kdprovider". Choosing a suggestion scans that same array to set the public
 * kdprovider field, which callers read after selection. Server errors show a dialog that finishes
 * the activity, while other failures show a dismiss-only dialog.
 */
package com.ixlano.sisterforstudent.handler.akademik.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.ixlano.sisterforstudent.config.api.EventApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DDLProvider {
    /**
     * kdprovider stays null until a suggestion is clicked. provider ends up holding whichever name
     * the last parse or lookup loop read.
     */
    public String provider, kdprovider;

    private AlertDialog.Builder builder;
    private Activity activity;
    private SessionClass sessionClass;
    private EncrDencrHandler encrDencrHandler;
    private JSONObject jsonObject;
    private AutoCompleteTextView at_provider;

    public DDLProvider(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionClass(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
    }

    /**
     * Each call creates a new view and sends a new request, replacing at_provider. The returned
     * view has no adapter until the response arrives.
     */
    public AutoCompleteTextView getDdl_provider() {
        at_provider = new AutoCompleteTextView(activity);
        EventApi api = Server.akademik().create(EventApi.class);
        // The session token authenticates the request, and the second argument is sent as an empty
        // string.
        api.ddlProvider(sessionClass.getToken(), "").enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<ResponseModel> call, @NotNull Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseModel responseModel = response.body();
                        // Unlike a wrapper object, the decrypted text must be a bare JSON array;
                        // otherwise the constructor below throws and the catch routes to
                        // onFailure.
                        String streams = encrDencrHandler.getDecrypt(responseModel.getStreams());
                        List<String> provider_list = new ArrayList<>();
                        // The array is final so the click listener can reuse it to map a chosen
                        // name back to its code without another request.
                        final JSONArray array = new JSONArray(streams);
                        for (int i = 0; i < array.length(); i++) {
                            final JSONObject jsonObjects = array.getJSONObject(i);
                            provider = jsonObjects.getString("provider");
                            provider_list.add(provider);
                        }

                        ArrayAdapter<String> adapter_provider = new ArrayAdapter<>(activity,
                                android.R.layout.select_dialog_item, provider_list);
                        // A threshold of 1 opens the suggestions after the first typed character.
                        at_provider.setThreshold(1);
                        at_provider.setAdapter(adapter_provider);
                        at_provider.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    // The adapter holds plain name strings, so the clicked item is
                                    // the provider name as displayed.
                                    String item = String.valueOf(parent.getItemAtPosition(position));

                                    // Look up the provider code for the selected provider name
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        provider = jsonObject.getString("provider");

                                        // The loop does not stop at the first match, so duplicate
                                        // names resolve to the last entry's code. For example,
                                        // with entries A→1, B→2, A→3, choosing A sets kdprovider
                                        // to 3.
                                        if (provider.equals(item)) {
                                            kdprovider = jsonObject.getString("kdprovider");
                                            System.out.println("TES >> "+kdprovider);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        // The error body must carry a "message" field. Otherwise the exception is
                        // printed and shown as a system error.
                        String tv_message = new JSONObject(responseBody.string()).getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity, tv_message);
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // OK finishes the whole activity, not just the dialog.
                                activity.finish();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calling onFailure directly gives parse and decryption errors the same
                    // generic dialog as network failures.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseModel> call, final @NotNull Throwable t) {
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem " + "\natau perikasa sambungan internet.");
                // This button only dismisses. The view then stays without suggestions until
                // getDdl_provider is called again.
                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        t.printStackTrace();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        // This returns before the callback runs, so the caller receives an empty field that fills
        // in asynchronously.
        return at_provider;
    }
}
