/*
 * Loads one library record's details from the server and puts them on screen. Each call builds a
 * JSON body holding the record id, encrypts it, and sends it with the session token through
 * Retrofit. When the response arrives, the encrypted "streams" field is decrypted and parsed into
 * the "info" and "list" arrays. getBook_Detail fills the title, author and copy-availability
 * views, and getDetail_info fills the detail-info list. Both call the same getDetail endpoint. A
 * server error shows the error body's "message" in a dialog, a network failure shows a fixed
 * dialog, and a parse exception is only logged.
 */
package com.ixlano.sisterforstudent.handler.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.LibraryAdapter.LibraryBookAvailable;
import com.ixlano.sisterforstudent.adapter.LibraryAdapter.LibraryDetailInfoAdapter;
import com.ixlano.sisterforstudent.config.api.LibraryApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.LibraryModel.LibraryAvailable;
import com.ixlano.sisterforstudent.model.LibraryModel.LibraryDetailInfo;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.LibraryView.Detail_BookView;
import com.ixlano.sisterforstudent.view.LibraryView.LibraryAvailableView;
import com.ixlano.sisterforstudent.view.LibraryView.LibraryDetailinfoView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailBookHandler {
    private Activity activity;
    private SessionClass sessionClass;
    private EncrDencrHandler encrDencrHandler;
    /**
     * Shared by both fetch methods; put replaces the "biblioid" key each time, so a second call
     * still sends a single key.
     */
    private JSONObject jsonObject;
    private String json;
    private String streams;
    private Intent intent;
    /**
     * Public so a caller can set the id before fetching; a non-zero "biblio_id" intent extra
     * overwrites it at the start of each fetch.
     */
    public int biblio_id;
    private Detail_BookView detail_bookView;
    private TextView tv_title;
    private TextView tv_isbn;
    private TextView tv_call_number;
    private TextView tv_series_title;
    private TextView tv_author;
    private TextView tv_subject;
    private TextView tv_collation;
    private TextView tv_statement;
    private TextView tv_publisher;
    private TextView tv_no_data;
    private RecyclerView rc_available;
    private LibraryAvailableView libraryAvailableView;
    private LibraryDetailinfoView detailinfoView;
    private RecyclerView rc_detail_info;
    private AlertDialog.Builder builder;
    private View view;
    /**
     * The view wrappers are created here, but their widgets are only read inside the success
     * callbacks. The intent is stored once, and both fetch methods read the id from this stored
     * reference.
     */
    public DetailBookHandler(Activity activity) {
        this.activity = activity;
        sessionClass = new SessionClass(activity);
        encrDencrHandler = new EncrDencrHandler();
        jsonObject = new JSONObject();
        intent = activity.getIntent();
        detail_bookView = new Detail_BookView(activity);
        libraryAvailableView = new LibraryAvailableView(activity);

        detailinfoView = new LibraryDetailinfoView(activity);
    }
    public void getBook_Detail(){
        // getIntExtra returns 0 when the extra is absent, so 0 means "no id passed". An extra of
        // 57 sets biblio_id to 57. With no extra, the field keeps its current value, which starts
        // at 0 and is sent as-is.
        if(intent.getIntExtra("biblio_id", 0) != 0){
            biblio_id = intent.getIntExtra("biblio_id", 0);
        }
        try{
            // The request key is "biblioid", while the response entries carry the id under
            // "biblio_id".
            jsonObject.put("biblioid", biblio_id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        // "\\n" is a two-character backslash-n sequence, not a line break, so this strips literal
        // backslash-n pairs from the encrypted text before it is sent.
        streams = json.replace("\\n", "");
        Call<ResponseModel> call = Server.slims().create(LibraryApi.class)
                .getDetail(sessionClass.getToken(), streams);
        // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread, which is why the callbacks can touch views directly.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if(response.isSuccessful()){
                        ResponseModel responseModel = response.body();
                        // A null body or a failed decrypt throws here; the catch at the end only
                        // logs it, so the screen stays unchanged with no dialog.
                        String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                        Log.d("Sukses", decrypt);
                        JSONObject data = new JSONObject(decrypt);

                        // getJSONArray throws when either key is missing, so a response without
                        // "list" skips every UI update below.
                        JSONArray info = data.getJSONArray("info");
                        JSONArray list_item = data.getJSONArray("list");

                        tv_title = detail_bookView.getTv_title();
                        tv_author = detail_bookView.getTv_author();
                        tv_no_data = detail_bookView.getTv_no_data();
                        view = libraryAvailableView.getView();
                        rc_available = libraryAvailableView.getRc_available();
                        // Both empty-state views start hidden and are shown again only when the
                        // availability list turns out to be empty.
                        tv_no_data.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);

                        List<LibraryDetailInfo> list = new ArrayList<>();
                        List<LibraryAvailable> list_available = new ArrayList<>();
                        // This local shadows the field. It ends up holding the id from the last
                        // info entry, or stays 0 if "info" is empty, and that value goes to the
                        // adapter.
                        int biblio_id = 0;
                        // Each entry overwrites the title and author, so with several entries the
                        // last one is what stays on screen.
                        for(int i = 0; i < info.length(); i++){
                            JSONObject jsonObject = info.getJSONObject(i);
                            tv_title.setText(jsonObject.getString("title")); //set data
                            // getString throws if "sor" is missing. An empty string is replaced by
                            // "-" so the author line never shows blank.
                            if(jsonObject.getString("sor").equals("")){
                                tv_author.setText("-");
                            }else{
                                tv_author.setText(jsonObject.getString("sor"));
                            }
                             LibraryDetailInfo detailInfo  = new LibraryDetailInfo();
                            detailInfo.setPublisherName(jsonObject.getString("publisher_name"));
                            detailInfo.setLanguageName(jsonObject.getString("language_name"));
                            detailInfo.setContentType(jsonObject.getString("content_type"));
                            detailInfo.setMediaType(jsonObject.getString("media_type"));
                            detailInfo.setEdition(jsonObject.getString("edition"));
                            detailInfo.setCallNumber(jsonObject.getString("isbn_issn"));

                            list.add(detailInfo);
                            biblio_id = jsonObject.getInt("biblio_id");
                        }

                        // A non-empty list gets a fresh adapter. An empty list shows the no-data
                        // text and view and leaves the recycler invisible.
                        if(list_item != null && list_item.length() > 0){
                            tv_no_data.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                            for(int i = 0; i < list_item.length(); i++){
                                JSONObject jsonObject = list_item.getJSONObject(i);
                                LibraryAvailable available = new LibraryAvailable();
                                available.setItemCode(jsonObject.getString("item_code"));
                                available.setCallNumber(jsonObject.getString("call_number"));
                                available.setLocation(jsonObject.getString("location"));
                                available.setStatus(jsonObject.getString("status"));
                                available.setReserve(jsonObject.getString("reserve"));
                                list_available.add(available);
                            }
                            // The adapter receives the activity twice and the record id taken from
                            // the info loop, not the intent id.
                            LibraryBookAvailable adapter = new LibraryBookAvailable(activity, activity, list_available, biblio_id);
                            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                            rc_available.setLayoutManager(manager);
                            rc_available.setHasFixedSize(true);
                            rc_available.setAdapter(adapter);
                        }else{
                            tv_no_data.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            // INVISIBLE keeps the recycler's space in the layout, unlike GONE used
                            // for the other views.
                            rc_available.setVisibility(View.INVISIBLE);
                        }

                    }else{
                        // The error body must be JSON with a "message" key; otherwise the catch
                        // only logs and no dialog appears.
                        ResponseBody errorBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        String dataMessage = jsonObject.getString("message");
                        //set alertdialog message
                        builder = AlertDialogManager.showAlertDialog(activity, dataMessage);
                        // The "Coba Lagi" button only closes the dialog; no new request is sent.
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }catch (Exception e){
                    Log.e("Exception", e.getMessage());
                    e.printStackTrace();
                }

            }

            // Called for network or I/O failures before any response. The stack trace is printed
            // only when the user taps the button.
            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

                // set alertdialog message
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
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
    /**
     * Sends the same request as getBook_Detail, with the same intent-extra override of biblio_id.
     * It only fills the detail-info recycler and leaves the title, author and availability views
     * alone.
     */
    public void getDetail_info(){
        if(intent.getIntExtra("biblio_id", 0) != 0){
            biblio_id = intent.getIntExtra("biblio_id", 0);
        }
        try{
            jsonObject.put("biblioid", biblio_id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        json = encrDencrHandler.getEncrypt(jsonObject.toString());
        streams = json.replace("\\n", "");
        Call<ResponseModel> call = Server.slims().create(LibraryApi.class)
                .getDetail(sessionClass.getToken(), streams);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if(response.isSuccessful()){
                        ResponseModel responseModel = response.body();
                        String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                        Log.d("Sukses", decrypt);
                        JSONObject data = new JSONObject(decrypt);

                        JSONArray info = data.getJSONArray("info");
                        JSONArray list_item = data.getJSONArray("list");
                        // The recycler is fetched after parsing succeeds, so a malformed response
                        // leaves it untouched.
                        rc_detail_info = detailinfoView.getRc_detail_info();

                        List<LibraryDetailInfo> list = new ArrayList<>();
                        int biblio_id;
                        for(int i = 0; i < info.length(); i++){
                            JSONObject jsonObject = info.getJSONObject(i);

                            LibraryDetailInfo detailInfo  = new LibraryDetailInfo();
                            // Each "info" entry becomes one row. Here isbn_issn goes into the
                            // ISBN/ISSN field, and any missing key throws and aborts the whole
                            // list.
                            detailInfo.setPublisherName(jsonObject.getString("publisher_name"));
                            detailInfo.setLanguageName(jsonObject.getString("language_name"));
                            detailInfo.setContentType(jsonObject.getString("content_type"));
                            detailInfo.setMediaType(jsonObject.getString("media_type"));
                            detailInfo.setEdition(jsonObject.getString("edition"));
                            detailInfo.setIsbnIssn(jsonObject.getString("isbn_issn"));

                            list.add(detailInfo);
                            biblio_id = jsonObject.getInt("biblio_id");
                        }

                        // An empty "info" array still installs an adapter, over an empty list;
                        // this method has no no-data view to show instead.
                        LibraryDetailInfoAdapter adapter = new LibraryDetailInfoAdapter(activity, list);
                        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        rc_detail_info.setLayoutManager(manager);
                        rc_detail_info.setHasFixedSize(true);
                        rc_detail_info.setAdapter(adapter);

                    }else{
                        // Error handling matches getBook_Detail: a JSON error body with "message"
                        // gives a dialog; anything else is only logged.
                        ResponseBody errorBody = response.errorBody();
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        String dataMessage = jsonObject.getString("message");
                        //set alertdialog message
                        builder = AlertDialogManager.showAlertDialog(activity, dataMessage);
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }catch (Exception e){
                    Log.e("Exception", e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

                // set alertdialog message
                builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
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
