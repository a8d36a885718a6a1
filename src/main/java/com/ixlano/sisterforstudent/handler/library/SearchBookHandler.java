/*
 * Searches the library catalogue for the text in the public search field. The term is wrapped in a
 * JSON object, encrypted and sent with the session token, and the decrypted "biblio" array is
 * shown in a two-column staggered grid. search_book shows a progress dialog, starts one
 * asynchronous Retrofit call and returns. The callback binds a LibraryResultAdapter to the
 * activity's rc_result view. On an error status, a parsing failure or a network failure it shows
 * an alert instead. Callers set search before each call.
 */
package com.ixlano.sisterforstudent.handler.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.adapter.LibraryAdapter.LibraryResultAdapter;
import com.ixlano.sisterforstudent.config.api.LibraryApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.config.util.SpacesItemDecoration;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.LibraryModel.BookSearchModel;
import com.ixlano.sisterforstudent.model.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchBookHandler {
    /**
     * Must be set before search_book, which reads it when building the request and sends it under
     * the "search" key.
     */
    public String search;
    private GridLayoutManager manager;
    private Activity activity;
    /**
     * Request body reused across calls. put replaces the previous "search" value, so this object
     * holds at most that one key.
     */
    private JSONObject jsonObject;
    private String json;
    private String streams;
    private EncrDencrHandler encrDencrHandler;
    private ProgressDialog progressDialog;
    private SessionClass sessionClass;
    private RecyclerView rc_result;
    private AlertDialog.Builder builder;

    public SearchBookHandler(Activity activity) {
        this.activity = activity;
        progressDialog =  new ProgressDialog(activity);
        sessionClass = new SessionClass(activity);
        encrDencrHandler = new EncrDencrHandler();
        jsonObject = new JSONObject();
    }

    public void search_book() {
        progressDialog.setTitle("Tunggu Sebentar");
        progressDialog.setMessage("Sedang Mencari Buku ...");
        progressDialog.show();


        // proses enkrip data
        try {
            jsonObject.put("search", search);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The encrypted text is kept in json and, after the replacement below, in streams. Both
        // fields are overwritten on every call.
        json = encrDencrHandler.getEncrypt(jsonObject.toString());

        // Proses mengganti (\n)
        streams = json.replace("\\n", "");

        // Get Data Buku
        Server.slims().create(LibraryApi.class).getCari_buku(
                sessionClass.getToken(), streams)
                .enqueue(new Callback<ResponseModel>() {
                    // Runs when any HTTP response arrives: 2xx answers are decrypted and parsed,
                    // and other statuses read the error body. Inside this callback, jsonObject
                    // names the locals declared below, not the request field.
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if(response.isSuccessful()){
                                ResponseModel responseModel = response.body();
                                String decrypt = encrDencrHandler.getDecrypt(responseModel.getStreams());
                                Log.d("TAG", decrypt);

                                JSONObject object = new JSONObject(decrypt);
                                // Results sit under "biblio", not under "data" as in the other
                                // library answers. A missing key throws and reaches onFailure
                                // through the catch.
                                JSONArray jsonArray = object.getJSONArray("biblio");

                                List<BookSearchModel> bookSearchModelList = new ArrayList<>();

                                // Each element needs an int "biblio_id" and the string fields
                                // title, isbn_issn, publish_year, publisher_name, place_name and
                                // author. One missing field aborts the whole result. An empty
                                // array binds an empty adapter.
                                for (int a = 0; a < jsonArray.length(); a++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(a);

                                    BookSearchModel book = new BookSearchModel();
                                    book.setBiblioId(jsonObject.getInt("biblio_id"));
                                    book.setTitle(jsonObject.getString("title"));
                                    book.setIsbnIssn(jsonObject.getString("isbn_issn"));
                                    book.setPublishYear(jsonObject.getString("publish_year"));
                                    book.setPublisherName(jsonObject.getString("publisher_name"));
                                    book.setPlaceName(jsonObject.getString("place_name"));
                                    book.setAuthor(jsonObject.getString("author"));
                                    bookSearchModelList.add(book);
                                }

                                // Looked up in the activity's own layout on each response, so that
                                // layout must contain rc_result by the time the answer arrives.
                                rc_result = activity.findViewById(R.id.rc_result);

                                LibraryResultAdapter adapter =
                                        new LibraryResultAdapter(activity, bookSearchModelList);

                                // This local two-column vertical StaggeredGridLayoutManager is the
                                // one applied. It shadows the GridLayoutManager field of the same
                                // name.
                                RecyclerView.LayoutManager
                                        manager = new StaggeredGridLayoutManager(
                                        2, StaggeredGridLayoutManager.VERTICAL);

                                rc_result.setLayoutManager(manager);
                                rc_result.setHasFixedSize(true);
                                rc_result.setAdapter(adapter);

                                SpacesItemDecoration spacesItemDecoration =
                                        new SpacesItemDecoration(16);
                                // Item decorations stack, so adding one on every search of the
                                // same view would add the spacing again each time. The count check
                                // adds it only when the view has none.
                                if (rc_result.getItemDecorationCount() == 0) {
                                    rc_result.addItemDecoration(spacesItemDecoration);
                                }

                                progressDialog.dismiss();

                            }else{
                                // The error body is expected to be JSON with a "message" field,
                                // which is shown as the dialog's message.
                                ResponseBody body = response.errorBody();
                                // The error body must be JSON with a "message" field. Otherwise
                                // the exception falls through to onFailure's generic text.
                                JSONObject jsonObject = new JSONObject(body.string());
                                String message = jsonObject.getString("message");

                                builder= AlertDialogManager.showAlertDialog(activity,message);
                                builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });

                                builder.show();
                                progressDialog.dismiss();

                            }
                        } catch (Exception e) {
                            Log.e("TAG", e.getMessage());
                            e.printStackTrace();
                            // Decryption, parsing and view errors reach the same generic alert as
                            // a network failure, which also closes the progress dialog.
                            onFailure(call, e);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, final Throwable t) {
                        // Reached when no HTTP response arrived, and from the catch above when
                        // the answer could not be read.
                        builder=AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \n" +
                                "atau perikasa sambungan internet.");
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The stack trace is printed only once the user presses the
                                // button.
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
