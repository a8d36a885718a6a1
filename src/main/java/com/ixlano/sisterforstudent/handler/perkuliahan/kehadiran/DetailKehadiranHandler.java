/*
 * Fetches the per-meeting attendance rows for one class and shows them in a list. A caller sets
 * the public idkelas field and then calls getDetailKehadiran. That method puts idkelas into a JSON
 * object, encrypts the text and sends it through Retrofit without blocking, with a bearer token
 * read from shared preferences. On success, the reply's encrypted "streams" value is decrypted and
 * its "data" array becomes DetailKehadiranModel objects, which an adapter binds to the
 * RecyclerView of a DetailKehadiranView. Error replies and exceptions end in an alert dialog, and
 * the progress dialog shown at the start is dismissed in the success, error and failure branches.
 */
package com.ixlano.sisterforstudent.handler.perkuliahan.kehadiran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.KehadiranAdapter.DetailKehadiranAdapter;
import com.ixlano.sisterforstudent.config.api.KehadiranApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.KehadiranModel.DetailKehadiranModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.KehadiranView.DetailKehadiranView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailKehadiranHandler {

   private Activity activity;
   private DetailKehadiranModel detailKehadiranModel;
   private EncrDencrHandler encrDencrHandler;
   private SharedPreferences sharedPreferences;
   private ProgressDialog progressDialog;
   private AlertDialog.Builder builder;
   /**
    * Kept for the life of the handler; each call puts "idkelas" again, which replaces the earlier
    * value rather than adding a second key.
    */
   private JSONObject jsonObject;
   private List<DetailKehadiranModel> modelList;
   /**
    * json holds the encrypted request text; streams is the same text with every two-character
    * backslash-n sequence removed, and only streams is sent.
    */
   public String json;
   public String streams;
   /**
    * Must be set before getDetailKehadiran; org.json drops a key whose value is null, so a null
    * idkelas sends an object without it.
    */
   public String idkelas;

   /**
    * Preferences are opened in private mode; their "token" entry becomes the bearer header of
    * every request.
    */
   public DetailKehadiranHandler(Activity activity) {
       this.activity = activity;
       this.progressDialog = new ProgressDialog(activity);
       sharedPreferences = activity.getSharedPreferences( "my_shared_preferences", Context.MODE_PRIVATE);
       this.progressDialog = new ProgressDialog(activity);
       jsonObject = new JSONObject();
       encrDencrHandler = new EncrDencrHandler();
   }

   /**
    * The call is enqueued, so this returns at once and the list appears only later, from the
    * callbacks below.
    */
   public void getDetailKehadiran()
   {
       progressDialog.setTitle("Tunggu Sebentar");
       progressDialog.setMessage("Memuat Data ...");
       progressDialog.show();
       try
       {
           jsonObject.put("idkelas",idkelas);
       }
       catch (JSONException e)
       {e.printStackTrace();}
       // The serialized object, for example {"idkelas":"K1"}, is encrypted whole; only the cipher
       // text goes into the request.
       json = encrDencrHandler.getEncrypt(jsonObject.toString());
       streams = json.replace("\\n","");
       KehadiranApi kehadiranApi = Server.perkulihan().create(KehadiranApi.class);
       // With no stored token the header becomes "Bearer " with nothing after it.
       String headers = "Bearer " + sharedPreferences.getString("token","");
       Call<ResponseModel> call = kehadiranApi.getDetailKehadiran(headers,streams);
       call.enqueue(new Callback<ResponseModel>() {
           @Override
           public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
               try
               {
                   // Only HTTP codes 200 to 299 count as success; any other code goes to the
                   // errorBody branch below.
                   if (response.isSuccessful())
                   {
                       ResponseModel body = response.body();
                       // A null body here throws, and the catch block sends that to onFailure.
                       String responseEcrypt = body.getStreams();
                       String responseDecrypt = encrDencrHandler.getDecrypt(responseEcrypt);

                       JSONObject jsonObjectParse = new JSONObject(responseDecrypt);
                       JSONArray jsonArrayGetData = jsonObjectParse.getJSONArray("data");
                       // A new DetailKehadiranView is built for each reply, just to reach its
                       // RecyclerView.
                       DetailKehadiranView detailKehadiranView = new DetailKehadiranView(activity);
                       RecyclerView recyclerViewGetDetailKehadiran = detailKehadiranView.getRecyclerView();

                       // A fresh list on every reply, so rows from an earlier call are not carried
                       // over.
                       modelList = new ArrayList<>();

                       // With an empty array no adapter is set and the RecyclerView keeps whatever
                       // it showed before; the dialog is still dismissed below.
                       if (jsonArrayGetData != null && jsonArrayGetData.length()>0)
                       {
                           for (int i=0 ; i < jsonArrayGetData.length() ; i++)
                           {
                               JSONObject jsonObjectDetail = jsonArrayGetData.getJSONObject(i);
                               // getString throws if any of these keys is missing, which drops the
                               // whole list and ends in onFailure.
                               String hari = jsonObjectDetail.getString("hari");
                               String tgl_perkuliahan = jsonObjectDetail.getString("tglperkuliahan");
                               String jam_perkuliahan = jsonObjectDetail.getString("jamperkuliahan");
                               String nama_ruang = jsonObjectDetail.getString("namaruang");
                               String absen = jsonObjectDetail.getString("absen");
                               String waktu_kehadiran = jsonObjectDetail.getString("waktukehadiran");

                               // A new model for each row; reusing one instance would make every
                               // entry show the last row.
                               detailKehadiranModel = new DetailKehadiranModel();
                               detailKehadiranModel.setHari(hari);
                               detailKehadiranModel.setTglperkuliahan(tgl_perkuliahan);
                               detailKehadiranModel.setJamperkuliahan(jam_perkuliahan);
                               detailKehadiranModel.setNamaruang(nama_ruang);
                               detailKehadiranModel.setAbsen(absen);
                               detailKehadiranModel.setWaktukehadiran(waktu_kehadiran);
                               modelList.add(detailKehadiranModel);
                           }
                           DetailKehadiranAdapter detailKehadiranAdapter = new DetailKehadiranAdapter(modelList,activity);
                           RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                           // Tells the RecyclerView that changes to its items do not change its
                           // own size.
                           recyclerViewGetDetailKehadiran.setHasFixedSize(true);
                           recyclerViewGetDetailKehadiran.setLayoutManager(layoutManager);
                           recyclerViewGetDetailKehadiran.setAdapter(detailKehadiranAdapter);
                           detailKehadiranAdapter.notifyDataSetChanged();
                       }

                       progressDialog.dismiss();
                   }else
                   {
                       ResponseBody responseBodyError = response.errorBody();
                       // The error body must be JSON with a "message" key; anything else throws
                       // and ends in the generic failure dialog.
                       JSONObject jsonObjectError = new JSONObject(responseBodyError.string());
                       String message = jsonObjectError.getString("message");
                       builder = AlertDialogManager.showAlertDialog(activity,message);
                       builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       });
                       builder.show();
                       progressDialog.dismiss();
                   }

               }catch (Exception e)
               {
                   e.printStackTrace();
                   // Calling onFailure directly reuses its dialog and makes sure the progress
                   // dialog is dismissed.
                   onFailure(call, e);
               }
           }

           @Override
           public void onFailure(Call<ResponseModel> call, final Throwable t) {
               // The same fixed text is shown whatever the cause; the throwable itself is only
               // printed when the button is tapped.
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
