/*
 * Drives a helpdesk complaint form. initAduanBaru fetches the topic list and binds it to the topic
 * spinner, and kirimAduan posts the chosen topic, subject and detail as one encrypted payload. The
 * two methods share arrayListTopic, whose indices must line up with spinner positions, so
 * kirimAduan depends on initAduanBaru having filled the list. Both calls are asynchronous and
 * share one progress dialog. Outcomes are reported through toasts or showDialog, and a successful
 * send closes the activity.
 */
package com.ixlano.sisterforstudent.handler.uc3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ListTopic;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.AduanBaruView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AduanBaruHandler {
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Scratch holder reassigned for each parsed topic; the list keeps every instance.
     */
    private ListTopic listTopic;
    private EncrDencrHandler encrDencrHandler;
    private AduanBaruView aduanBaruView;
    /**
     * One request object reused by every kirimAduan call. put overwrites the same three keys each
     * time, so fields from earlier calls never pile up.
     */
    private JSONObject jsonObject;

    /**
     * Encrypted payload that is actually posted, after the cleanup step in kirimAduan.
     */
    private String streams;
    private String json;

    /**
     * Backing list for the spinner adapter: spinner position N maps to index N here. Nothing in
     * this class clears it, so each successful initAduanBaru appends to the topics already held.
     */
    private ArrayList<ListTopic> arrayListTopic;


    public AduanBaruHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        jsonObject = new JSONObject();
        encrDencrHandler = new EncrDencrHandler();
        arrayListTopic = new ArrayList<>();
        aduanBaruView = new AduanBaruView(activity);
    }

    /**
     * Requests the topic list with the caller's token and fills the spinner. Every outcome below
     * dismisses the progress dialog.
     */
    public void initAduanBaru(String token) {
        progressDialog.setTitle("Memuat Data");
        progressDialog.setMessage("Tunggu Sebentar...");
        progressDialog.show();

        Server.helpdesk().create(ServiceNode.class).getTopic(token).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseModel responseModel = response.body();
                        // A 2xx reply can still carry success false. In that case its message is
                        // shown as a toast.
                        if (responseModel.getSuccess()) {
                            String decrypt_streams = encrDencrHandler.getDecrypt(responseModel.getStreams());

                            // A decrypted text whose trimmed length is exactly 2, such as "[]", is
                            // treated as an empty list: no adapter is set and the spinner keeps
                            // what it had. Any other text must parse as a JSON array of objects
                            // holding topic_id and topic strings, or the catch block only
                            // dismisses the dialog.
                            if (decrypt_streams.trim().length() != 2) {
                                JSONArray jsonArray = new JSONArray(decrypt_streams);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String topic_id = jsonArray.getJSONObject(i).getString("topic_id");
                                    String topic = jsonArray.getJSONObject(i).getString("topic");

                                    listTopic = new ListTopic();
                                    listTopic.setTopic_id(topic_id);
                                    listTopic.setTopic(topic);
                                    arrayListTopic.add(listTopic);
                                }

                                // ArrayAdapter labels each row with ListTopic.toString(), so that
                                // method decides what the user sees in the spinner.
                                ArrayAdapter<ListTopic> arrayAdapter = new ArrayAdapter<ListTopic>(activity, R.layout.spinner_item_topic, arrayListTopic);
                                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                aduanBaruView.getsTopik().setAdapter(arrayAdapter);
                                aduanBaruView.getsTopik().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        parent.setSelection(position);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                            }

                        } else {
                            Toast.makeText(activity, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    } else {
                        // The error body is parsed with Gson for its message. A body that is not
                        // JSON throws, and the catch only dismisses the dialog.
                        ResponseModel responseModel = new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
                        Toast.makeText(activity, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                // Dismisses only a dialog that is still showing, so a late failure after the
                // dialog has closed does nothing more.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Builds and posts one complaint. The topic is the spinner selection looked up in
     * arrayListTopic, and the subject and detail are taken exactly as typed, empty text included.
     */
    public void kirimAduan(String token) {
        progressDialog.setTitle("Mengirim Aduan");
        progressDialog.setMessage("Tunggu Sebentar...");
        progressDialog.show();

        // Requires topics to be loaded. With an empty spinner, the position is -1
        // (INVALID_POSITION): the complaint is not sent and the error dialog says so.
        int position = aduanBaruView.getsTopik().getSelectedItemPosition();
        if (position < 0) {
            showDialog("Topik aduan belum dipilih", false);
            progressDialog.dismiss();
            return;
        }
        // This lookup is valid only because spinner positions mirror arrayListTopic indices.
        ListTopic lTopik = arrayListTopic.get(position);
        String topic_id = lTopik.getTopic_id();
        String subjek = aduanBaruView.getEditSubjek().getText().toString();
        String detail = aduanBaruView.getEditDetail().getText().toString();

        // A JSONException from put is only printed, and the request still goes out with whatever
        // keys were set.
        try {
            jsonObject.put("topicId", topic_id);
            jsonObject.put("subject", subjek);
            jsonObject.put("message", detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // The Java literal "\\n" is the two characters backslash and n. This strips that escaped
        // sequence from the encrypted text and leaves real newline characters in place.
        streams = json.replace("\\n", "");

        Server.helpdesk().create(ServiceNode.class).postAduan(token, streams).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()) {

                        ResponseModel responseModel = response.body();
                        // A success reply shows the dialog whose button finishes the activity. A
                        // reply with success false keeps the form open so the user can try again.
                        if (responseModel.getSuccess()) {
                            showDialog(responseModel.getMessage(), true);
                            progressDialog.dismiss();
                        } else {
                            showDialog(responseModel.getMessage(), false);
                            progressDialog.dismiss();
                        }

                    } else {
                        ResponseModel responseModel = new Gson().fromJson(response.errorBody().string(), ResponseModel.class);
                        showDialog(responseModel.getMessage(), false);
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }


        });
    }

    /**
     * isSucces picks both the title and the button. True gives a button that finishes the
     * activity, and false gives one that only closes the dialog. The Boolean is unboxed, so
     * passing null throws NullPointerException.
     */
    public void showDialog(String message, Boolean isSucces) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        if (isSucces) {
            alertDialog.setTitle("Berhasil");
        } else {
            alertDialog.setTitle("Kesalahan");
        }
        alertDialog.setMessage(message);
        if (isSucces) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OKE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
        } else {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Coba Lagi", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        alertDialog.show();
    }
}
