/*
 * Loads the student's e-learning courses and a course's section detail from the elearning Retrofit
 * API and binds each to a RecyclerView. getMatkul sends only the token; getMatkulDetail also sends
 * an encrypted {"courseid": ...} object. Both decrypt the reply stream with EncrDencrHandler and
 * parse it as a JSON array. Detail parsing nests two lists in each section, modules with HTML
 * stripped from their display names and attendance entries, and wraps them in
 * ListMatkulElearningDetail. Both calls share one ProgressDialog; a server error shows its message
 * in a dialog, a network failure shows a Toast, and a parse failure only dismisses the progress
 * dialog.
 */
package com.ixlano.sisterforstudent.handler.ElearningHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.adapter.ElearningAdapter.MatkulElearningAdapter;
import com.ixlano.sisterforstudent.adapter.ElearningAdapter.MatkulElearningDetailAdapter;
import com.ixlano.sisterforstudent.config.api.ElearningApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ElearningModel.ListAttendance;
import com.ixlano.sisterforstudent.model.ElearningModel.ListMatkulElearning;
import com.ixlano.sisterforstudent.model.ElearningModel.ListMatkulElearningDetail;
import com.ixlano.sisterforstudent.model.ElearningModel.ListModules;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.ElearningView.ElearningDetailView;
import com.ixlano.sisterforstudent.view.ElearningView.ElearningView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElearningHandler {

    private Activity activity;
    private ProgressDialog progressDialog;
    private EncrDencrHandler encrDencrHandler;
    private AlertDialog.Builder builder;

    /**
     * Supply the RecyclerViews that getMatkul and getMatkulDetail bind into; both are created from
     * the activity at construction.
     */
    private ElearningView elearningView;
    private ElearningDetailView elearningDetailView;

    /**
     * Rebuilt from scratch on each successful reply, so a list never mixes rows from two loads.
     */
    private ArrayList<ListMatkulElearning> matkulElearningArrayList;
    private ArrayList<ListMatkulElearningDetail> matkulElearningDetailArrayList;

    /**
     * Creates the dialog, cipher helper and both view wrappers once; every load reuses them.
     */
    public ElearningHandler(Activity activity){
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.encrDencrHandler = new EncrDencrHandler();
        this.elearningView = new ElearningView(activity);
        this.elearningDetailView = new ElearningDetailView(activity);
    }

    /**
     * Loads the course list for the given token; the progress dialog is dismissed on every path,
     * an empty list included.
     */
    public void getMatkul(String token){
        progressDialog.setTitle("Memuat Data");
        progressDialog.setMessage("Tunggu Sebentar...");
        progressDialog.show();

        ElearningApi elearningApi = Server.elearning().create(ElearningApi.class);
        Call<ResponseModel> responseModelCall = elearningApi.getMatkulElearning(token);
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if (response.isSuccessful()){
                        ResponseModel responseModel = response.body();
                        // A null body, or a null result from a failed decrypt, throws while
                        // parsing and lands in the catch.
                        String stream = encrDencrHandler.getDecrypt(responseModel.getStreams());
                        JSONArray jsonArray = new JSONArray(stream);
                        matkulElearningArrayList = new ArrayList<>();

                        // An empty array binds nothing.
                        if (jsonArray.length() > 0){
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getInt also accepts a numeric string, so "42" and 42 both give
                                // 42; a non-numeric value throws and abandons the whole list.
                                int id = jsonObject.getInt("id");
                                // Any missing key makes getString throw, which discards every row
                                // parsed so far.
                                String name = jsonObject.getString("name");
                                String kelas = jsonObject.getString("kelas");
                                String detail = jsonObject.getString("detail");
                                String thn = jsonObject.getString("thn");

                                ListMatkulElearning matkulElearning = new ListMatkulElearning();
                                matkulElearning.setId(id);
                                matkulElearning.setName(name);
                                matkulElearning.setKelas(kelas);
                                matkulElearning.setDetail(detail);
                                matkulElearning.setThn(thn);

                                matkulElearningArrayList.add(matkulElearning);
                            }

                            // A new adapter and layout manager replace any previous ones on each
                            // non-empty load.
                            MatkulElearningAdapter adapter = new MatkulElearningAdapter(matkulElearningArrayList, activity);
                            RecyclerView recyclerView = elearningView.getRecyclerView();
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                        }
                        // Runs whether or not rows were bound; with an empty array, an adapter
                        // from an earlier load keeps showing.
                        progressDialog.dismiss();
                    }else {
                        // string() consumes the error body; a body that is not JSON with a
                        // "message" field throws into the catch, which shows nothing to the user.
                        ResponseBody errBody = response.errorBody();
                        JSONObject object = new JSONObject(errBody.string());
                        String msg = object.getString("message");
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
                    // Parse errors are only printed; the user sees the progress dialog close with
                    // no message.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Unlike a server error, a network failure gets a short Toast rather than a
                // dialog.
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Loads the sections of one course; courseid is wrapped in a JSON object and encrypted before
     * sending.
     */
    public void getMatkulDetail(String token, String courseid){
        progressDialog.setTitle("Memuat Data");
        progressDialog.setMessage("Tunggu Sebentar");
        progressDialog.show();

        JSONObject object = new JSONObject();
        try{
            // A null courseid removes the key, so the object is sent as {}.
            object.put("courseid", courseid);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String stringEncrypt = encrDencrHandler.getEncrypt(object.toString());
        // The literal here is a backslash followed by the letter n, not a newline character, so
        // each such two-character pair is stripped from the encrypted text while real line breaks
        // stay.
        String stream = stringEncrypt.replace("\\n", "");

        ElearningApi elearningApi = Server.elearning().create(ElearningApi.class);
        Call<ResponseModel> responseModelCall = elearningApi.getMatkulElearningDetail(token, stream);
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try{
                    if (response.isSuccessful()){
                        ResponseModel responseModel = response.body();
                        // This local stream shadows the outer one; a failed decrypt gives null and
                        // the parse below throws into the catch.
                        String stream = encrDencrHandler.getDecrypt(responseModel.getStreams());
                        Log.e("ELEARNING", " > "+stream);
                        JSONArray jsonArray = new JSONArray(stream);
                        matkulElearningDetailArrayList = new ArrayList<>();

                        // An empty section array binds nothing.
                        if (jsonArray.length() > 0){
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                int id = jsonObject.getInt("id");
                                String name = jsonObject.getString("name");
                                String summary = jsonObject.getString("summary");
                                // getJSONArray throws when "modules" or "attendance" is missing or
                                // not an array, JSON null included, so one such section drops the
                                // whole detail list.
                                JSONArray jsonArrayModul = jsonObject.getJSONArray("modules");
                                JSONArray jsonArrayAtt = jsonObject.getJSONArray("attendance");

                                // A fresh modules list per section; an empty "modules" array
                                // leaves it empty rather than null, so each section always gets a
                                // list.
                                ArrayList<ListModules> modulesArrayList = new ArrayList<>();
                                JSONObject jsonModules;
                                ListModules listModules;
                                if ((jsonArrayModul != null) && (jsonArrayModul.length() > 0)) {
                                    for (int j = 0; j < jsonArrayModul.length(); j++) {
                                        jsonModules = jsonArrayModul.getJSONObject(j);
                                        // Only the display name is stripped of HTML; file name,
                                        // URL, type and author are kept as sent.
                                        String displayname = removeHtml(jsonModules.getString("displayname"));
                                        String filename = jsonModules.getString("filename");
                                        String fileurl = jsonModules.getString("fileurl");
                                        String filetype = jsonModules.getString("filetype");
                                        String author = jsonModules.getString("author");

                                        listModules = new ListModules();
                                        listModules.setDisplayname(displayname);
                                        listModules.setFilename(filename);
                                        listModules.setFileurl(fileurl);
                                        listModules.setFiletype(filetype);
                                        listModules.setAuthor(author);

                                        modulesArrayList.add(listModules);
                                    }
                                }

                                // Attendance entries are gathered the same way, one ListAttendance
                                // per element, each carrying its own attendanceid and courseid.
                                ArrayList<ListAttendance> attendanceArrayList = new ArrayList<>();
                                JSONObject jsonAtt;
                                ListAttendance attendance;
                                if ((jsonArrayAtt != null) && (jsonArrayAtt.length() > 0)) {
                                    for (int j = 0; j < jsonArrayAtt.length(); j++) {
                                        jsonAtt = jsonArrayAtt.getJSONObject(j);
                                        String displaynameAtt = jsonAtt.getString("displayname");
                                        String attendanceid = jsonAtt.getString("attendanceid");
                                        String courseid = jsonAtt.getString("courseid");

                                        attendance = new ListAttendance();
                                        attendance.setDisplayname(displaynameAtt);
                                        attendance.setAttendanceid(attendanceid);
                                        attendance.setCourseid(courseid);

                                        attendanceArrayList.add(attendance);
                                    }
                                }

                                // Sections keep the reply's order, and each holds its own modules
                                // and attendance lists.
                                ListMatkulElearningDetail matkulElearningDetail = new ListMatkulElearningDetail();
                                matkulElearningDetail.setId(id);
                                matkulElearningDetail.setName(name);
                                matkulElearningDetail.setSummary(summary);
                                matkulElearningDetail.setModules(modulesArrayList);
                                matkulElearningDetail.setAttendances(attendanceArrayList);

                                matkulElearningDetailArrayList.add(matkulElearningDetail);
                            }

                            // Bound into the detail view's RecyclerView, replacing its adapter and
                            // layout manager.
                            MatkulElearningDetailAdapter matkulElearningDetailAdapter = new MatkulElearningDetailAdapter(matkulElearningDetailArrayList, activity);
                            RecyclerView recyclerView = elearningDetailView.getRecyclerView();
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(matkulElearningDetailAdapter);
                        }
                        // Dismissed after binding, or straight away when the reply has no
                        // sections.
                        progressDialog.dismiss();
                    }else {
                        // Read once, since string() consumes the body; a body without a JSON
                        // "message" ends in the catch.
                        ResponseBody errBody = response.errorBody();
                        JSONObject object = new JSONObject(errBody.string());
                        String msg = object.getString("message");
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
                    // Any parse error, a single malformed module or attendance entry included,
                    // leaves the screen as it was with no message.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Same Toast as getMatkul; the dialog is dismissed only if it is still showing.
                Toast.makeText(activity, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Turns a display name into plain text. For example, "<p>Modul&nbsp;1 &amp; 2</p>" becomes
     * "Modul1 & 2", since &nbsp; is removed rather than turned into a space.
     */
    private String removeHtml(String input) {
        String output = input.replaceAll("<(.*?)\\>", ""); //Removes all items in brackets
        // Removes an opening bracket through the next line break, for a tag with no closing
        // bracket on its line; "a<b" followed by a line break and "c" becomes "ac".
        output = output.replaceAll("<(.*?)\\\n", "");
        // Only the first leftover is handled: "ab> c> d" becomes " c> d".
        output = output.replaceFirst("(.*?)\\>", "");//Removes text up to the first leftover closing bracket
        // Each &nbsp; is deleted outright, so words joined by it run together.
        output = output.replaceAll("&nbsp;", "");
        // &amp; is decoded last so that "&amp;nbsp;" ends as the text "&nbsp;" instead of being
        // removed.
        output = output.replaceAll("&amp;", "&");
        return output;
    }
}
