/*
 * Fetches and submits session attendance for one e-learning attendance record, keyed by the
 * attendanceid and courseid extras of the launching activity's intent. Each request puts its
 * values into one shared JSONObject, encrypts its text with EncrDencrHandler and sends it with the
 * session token through the elearning Retrofit API. getAttendance decrypts the reply and binds the
 * session list to the activity's R.id.recycleview. setAttendance needs the public sessionid set
 * first, and once the user taps Ok on the success message it calls getAttendance to refresh.
 * Because the JSONObject is never cleared, a sessionid put by setAttendance also goes out in every
 * later getAttendance payload.
 */
package com.ixlano.sisterforstudent.handler.ElearningHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.adapter.ElearningAdapter.SessionAttendanceAdapter;
import com.ixlano.sisterforstudent.config.api.ElearningApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ElearningModel.ListSessionAttendance;
import com.ixlano.sisterforstudent.model.ResponseModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElearningAttendanceHandler {
   private Activity activity;
   private ProgressDialog progressDialog;
   private AlertDialog.Builder builder;
   private EncrDencrHandler encrDencrHandler;
   private SessionClass sessionClass;
   /**
    * One payload object shared by both requests; put replaces a key's value, but keys from earlier
    * calls stay unless overwritten or removed.
    */
   private JSONObject jsonObject;

   /**
    * Replaced with a fresh list on each successful getAttendance reply rather than cleared.
    */
   private ArrayList<ListSessionAttendance> sessionAttendanceArrayList;

   /**
    * setAttendance reads sessionid, so a caller assigns it before that call; stream holds the
    * encrypted text of the most recent request.
    */
   public String sessionid, attendanceid, courseid, stream;

   public ElearningAttendanceHandler(Activity activity){
       this.activity = activity;
       this.progressDialog = new ProgressDialog(activity);
       this.encrDencrHandler = new EncrDencrHandler();
       this.sessionClass = new SessionClass(activity);
       this.jsonObject = new JSONObject();
   }

   /**
    * Loads the attendance sessions behind a progress dialog that each reply path, success, error,
    * exception or failure, dismisses.
    */
   public void getAttendance(){
       progressDialog.setTitle("Memuat Data");
       progressDialog.setMessage("Tunggu Sebentar");
       progressDialog.show();

       try{
           // getStringExtra gives null for a missing extra, and org.json's put with a null value
           // removes the key instead of storing null, so the request then carries no attendanceid.
           jsonObject.put("attendanceid", activity.getIntent().getStringExtra("attendanceid"));
           jsonObject.put("courseid", activity.getIntent().getStringExtra("courseid"));
       }catch (Exception e){
           e.printStackTrace();
       }

       // getEncrypt returns null if encryption throws, since it only prints the exception.
       stream = encrDencrHandler.getEncrypt(jsonObject.toString());
       
       ElearningApi elearningApi = Server.elearning().create(ElearningApi.class);
       Call<ResponseModel> responseModelCall = elearningApi.getSessionAttendance(sessionClass.getToken(), stream);
       // Retrofit delivers these callbacks on the Android main thread, which is why dialogs and
       // views are touched directly inside them.
       responseModelCall.enqueue(new Callback<ResponseModel>() {
           @Override
           public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
               try{
                   if (response.isSuccessful()){
                       ResponseModel responseModel = response.body();
                       // This local stream shadows the field. getDecrypt returns null when
                       // decryption or the MAC check fails, and parsing that null, like
                       // dereferencing a null body, throws into the catch below, which routes to
                       // onFailure.
                       String stream = encrDencrHandler.getDecrypt(responseModel.getStreams());
                       Log.e("HAKDES > ", "> " + stream);
                       JSONArray jsonArray = new JSONArray(stream);
                       sessionAttendanceArrayList = new ArrayList<>();

                       // An empty array is bound too, so a list shown before is replaced.
                       if (jsonArray.length() > 0){
                           for (int i = 0; i < jsonArray.length(); i++){
                               // getString throws when any key is absent, which abandons the whole
                               // list. The catch below then shows the failure.
                               JSONObject jsonObject = jsonArray.getJSONObject(i);
                               String sessionid = jsonObject.getString("sessionid");
                               String attendanceid = jsonObject.getString("attendanceid");
                               String starttime = jsonObject.getString("starttime");
                               String endtime = jsonObject.getString("endtime");
                               String description = jsonObject.getString("description");
                               String status = jsonObject.getString("status");
                               String message = jsonObject.getString("message");
                               String acronym = jsonObject.getString("acronym");
                               String statusdescription = jsonObject.getString("statusdescription");
                               String takenby = jsonObject.getString("takenby");
                               String timetaken = jsonObject.getString("timetaken");


                               // Each reply object becomes one ListSessionAttendance, copied field
                               // by field in the order it was read.
                               ListSessionAttendance sessionAttendance = new ListSessionAttendance();
                               sessionAttendance.setSessionid(sessionid);
                               sessionAttendance.setAttendanceid(attendanceid);
                               sessionAttendance.setStarttime(starttime);
                               sessionAttendance.setEndtime(endtime);
                               sessionAttendance.setDescription(description);
                               sessionAttendance.setStatus(status);
                               sessionAttendance.setMessage(message);
                               sessionAttendance.setAcronym(acronym);
                               sessionAttendance.setStatusdescription(statusdescription);
                               sessionAttendance.setTakenby(takenby);
                               sessionAttendance.setTimetaken(timetaken);

                               sessionAttendanceArrayList.add(sessionAttendance);
                           }
                       }

                       // A new adapter and layout manager are built on every load and set on
                       // R.id.recycleview of the current activity layout; if findViewById finds no
                       // such view, the call on null throws into the catch.
                       SessionAttendanceAdapter sessionAttendanceAdapter = new SessionAttendanceAdapter(sessionAttendanceArrayList, activity);
                       RecyclerView recyclerView = activity.findViewById(R.id.recycleview);
                       RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                       recyclerView.setLayoutManager(layoutManager);
                       recyclerView.setAdapter(sessionAttendanceAdapter);
                       progressDialog.dismiss();
                   }else {
                       // Error replies are read as JSON with a "message" field. Any other body
                       // ends in the catch.
                       ResponseBody errBody = response.errorBody();
                       // string() consumes the error body stream, so it can be read only once.
                       JSONObject object = new JSONObject(errBody.string());
                       String msg = object.getString("message");
                       // The builder field is replaced by a new builder for each dialog.
                       builder = AlertDialogManager.showAlertDialog(activity, msg);
                       builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       });
                       builder.show();
                       progressDialog.dismiss();
                   }
               }catch (Exception e){
                   e.printStackTrace();
                   // Calling onFailure by hand reuses its generic dialog for parse and null
                   // errors, so the user sees the same message as for a lost connection.
                   onFailure(call, e);
               }
           }

           @Override
           public void onFailure(Call<ResponseModel> call, final Throwable t) {
               // Reached on network or conversion failure, and from the catch above. The stack
               // trace is printed only once the user taps the button.
               builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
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
    * Submits attendance for the session in the sessionid field, with the same progress-dialog
    * handling as getAttendance. A null sessionid removes that key from the payload rather than
    * sending null.
    */
   public void setAttendance(){
       progressDialog.setTitle("Mengirim Data");
       progressDialog.setMessage("Tunggu Sebentar");
       progressDialog.show();

       try{
           jsonObject.put("sessionid", sessionid);
           jsonObject.put("attendanceid", activity.getIntent().getStringExtra("attendanceid"));
           jsonObject.put("courseid", activity.getIntent().getStringExtra("courseid"));
       }catch (Exception e){
           e.printStackTrace();
       }

       // Encrypted after sessionid is added, so this request carries sessionid, attendanceid and
       // courseid.
       stream = encrDencrHandler.getEncrypt(jsonObject.toString());
       Log.e("HAKSED MAMAK >", " > "+ jsonObject.toString());
       ElearningApi elearningApi = Server.elearning().create(ElearningApi.class);
       Call<ResponseModel> responseModelCall = elearningApi.setSessionAttendance(sessionClass.getToken(), stream);
       responseModelCall.enqueue(new Callback<ResponseModel>() {
           @Override
           public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
               try{
                   if (response.isSuccessful()){
                       ResponseModel responseModel = response.body();
                       // Only the plain message of a successful reply is used; its stream is not
                       // decrypted here.
                       String message = responseModel.getMessage();

                       builder = AlertDialogManager.showAlertDialog(activity, message);
                       builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                               // Refreshes the session list from the server once the dialog
                               // closes; the shared jsonObject still holds sessionid at that
                               // point.
                               getAttendance();

                           }
                       });
                       builder.show();
                       progressDialog.dismiss();
                   }else {
                       ResponseBody errBody = response.errorBody();
                       JSONObject object = new JSONObject(errBody.string());
                       // The server's message is shown as is; unlike getAttendance, the button
                       // here reads Ok.
                       String msg = object.getString("message");
                       builder = AlertDialogManager.showAlertDialog(activity, msg);
                       builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       });
                       builder.show();
                       progressDialog.dismiss();
                   }
               }catch (Exception e){
                   e.printStackTrace();
                   // Routes parse and null errors to the same dialog as a network failure.
                   onFailure(call, e);
               }
           }

           @Override
           public void onFailure(Call<ResponseModel> call, final Throwable t) {
               // Same failure dialog as getAttendance; the Coba Lagi button only dismisses and
               // prints the trace, and starts no new request.
               builder = AlertDialogManager.showAlertDialog(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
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
