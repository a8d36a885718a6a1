/*
 * Loads a questionnaire's answer options and aspects from the study-plan service, shows the
 * aspects in a RecyclerView, and posts the chosen answers back. getJawaban starts the flow: its
 * callback fills modelListjawaban and only then calls getAspekKuisioner, which builds the adapter
 * from both lists. setJawaban reads modelList and the adapter that this chain leaves behind, plus
 * the public isd, idmatakuliah and token fields a caller assigns, and sends them encrypted.
 * responseParse turns the submission's reply into a model. Each response payload is an encrypted
 * string in the streams field, decrypted with EncrDencrHandler before it is parsed as JSON.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.adapter.KuisionerAspekAdapter;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.util.AlertDialogManager;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.KuisionerAspekModel;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.view.KuisionerAspekView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KuisionerAspekHandler {
    private Activity activity;
    private KuisionerAspekView kuisionerAspekView;
    private KuisionerAspekModel kuisionerAspekModel;
    private KuisionerAspekAdapter adapter;
    /**
     * Public so a caller can set them before any request. Nothing in this class assigns isd,
     * idmatakuliah or token, and the parsing loops use local variables named idaspek and idjawaban
     * rather than these fields.
     */
    public String isd,idmatakuliah,idaspek,idjawaban;
    public String token,streams,json;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private AlertDialog.Builder builder;
    /**
     * modelList holds one entry per aspect row, in server order. modelListjawaban holds the answer
     * options, each carrying only an idjawaban. Each successful load replaces its list rather than
     * appending to it.
     */
    private List<KuisionerAspekModel> modelList,modelListjawaban;
    private EncrDencrHandler encrDencrHandler;
    private SharedPreferences sharedPreferences;

    private RecyclerView.LayoutManager layoutManager;
    public KuisionerAspekHandler(Activity activity){
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.jsonObject = new JSONObject();
        this.encrDencrHandler = new EncrDencrHandler();
    }
    public void getAspekKuisioner(){
        // token is read when the call is made, so it must already be set. The empty second
        // argument sends no request payload.
        Call<ResponseModel> call = Server.rencana_studi().create(ServiceNode.class).getAspekKuisioner(token,"");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()){
                            ResponseModel model = response.body();
                            // A null body, or a decrypted string that is not a JSON array, throws
                            // here and the catch below only prints it. No adapter is then bound,
                            // so setJawaban keeps refusing to send.
                            String responseData = encrDencrHandler.getDecrypt(model.getStreams());
                            JSONArray array = new JSONArray(responseData);
                            kuisionerAspekView = new KuisionerAspekView(activity);
                            RecyclerView recyclerView = kuisionerAspekView.getRecyclerView();
                            modelList = new ArrayList<>();
                            if (array.length()>0){
                                for (int i = 0; i < array.length();i++){
                                    JSONObject dataObject = array.getJSONObject(i);
                                    // getString throws if an element lacks either key, which
                                    // abandons the whole load through the same catch.
                                    String idaspek = dataObject.getString("idaspek");
                                    String aspekpenilaiandosen = dataObject.getString("aspekpenilaiandosen");
                                    kuisionerAspekModel = new KuisionerAspekModel();
                                    kuisionerAspekModel.setIdaspek(idaspek);
                                    kuisionerAspekModel.setAspekpenilaiandosen(aspekpenilaiandosen);
                                    modelList.add(kuisionerAspekModel);
                                }
                            }
                            // modelListjawaban is whatever getJawaban last stored. If this method
                            // runs first on its own, it is still null here.
                            adapter = new KuisionerAspekAdapter(modelList,modelListjawaban,activity);
                            layoutManager = new LinearLayoutManager(activity);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                    }else{
                        ResponseBody errorBody = response.errorBody();
                        // Error bodies are expected to be JSON with a message key. That message is
                        // shown in an alert whose button only closes it, and no new request is
                        // made.
                        JSONObject errorObject = new JSONObject(errorBody.string());
                        String message = errorObject.getString("message");
                        builder = AlertDialogManager.showAlertDialog(activity,message);
                        builder.setNegativeButton("Coba Lagi", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        progressDialog.dismiss();
                    }
                    progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

            }
        });
    }

    public void getJawaban(){
        Call<ResponseModel> call = Server.rencana_studi().create(ServiceNode.class).getJawaban(token, "");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                try {
                    if (response.isSuccessful()){
                        ResponseModel model = response.body();
                        String responseData = encrDencrHandler.getDecrypt(model.getStreams());
                        JSONArray array = new JSONArray(responseData);
                        // Each option keeps only its idjawaban. The list is complete before the
                        // aspect request starts.
                        modelListjawaban = new ArrayList<>();
                        if (array.length()>0){
                            for (int i = 0; i<array.length();i++){
                                JSONObject dataObject = array.getJSONObject(i);
                                String idjawaban = dataObject.getString("idjawaban");
                                kuisionerAspekModel = new KuisionerAspekModel();
                                kuisionerAspekModel.setIdjawaban(idjawaban);
                                modelListjawaban.add(kuisionerAspekModel);
                            }
                        }
                        // Chaining the aspect request here means the adapter is built with the
                        // options already loaded. An unsuccessful response ends the chain without
                        // any message.
                        getAspekKuisioner();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Valid only after getAspekKuisioner has bound the list, because modelList and adapter are
     * null before that; until then it shows the connection message and sends nothing.
     */
    public void setJawaban(){
        if (adapter == null){
            Toast.makeText(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.",Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies the aspect ids in row order from the list the adapter was built with.
        String[] idaspekarray = new String[modelList.size()];
        for (int i = 0; i< modelList.size();i++){
            idaspekarray[i] = modelList.get(i).getIdaspek();
        }
        try {
            // jsonObject is a field reused across calls. put replaces each of the four keys, so a
            // repeated call sends the latest values.
            jsonObject.put("isd",isd);
            jsonObject.put("idmatakuliah",idmatakuliah);
            // Both lists travel as single strings in Arrays.toString form, for example aspect ids
            // 3 and 7 become "[3, 7]". A null id appears as the text null.
            jsonObject.put("idaspek",Arrays.toString(idaspekarray));
            jsonObject.put("idjawaban", Arrays.toString(adapter.getJawaban().toArray()));
        }catch (JSONException e){
            e.printStackTrace();
        }

        json = jsonObject.toString();
        json = encrDencrHandler.getEncrypt(json);
        // The Java literal "\\n" is a backslash followed by n, so this removes that two-character
        // sequence from the encrypted text, not real line breaks.
        streams = json.replace("\\n","");
        Call<ResponseModel> call = Server.rencana_studi().create(ServiceNode.class).getInputJawaban(token, streams);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // responseParse never returns null, so both branches end in a toast with either
                // the server's message or the fallback message.
                ResponseModel model = responseParse(response);
                boolean success = model.getSuccess();
                try {
                    if (success){
                        Toast.makeText(activity,model.getMessage(),Toast.LENGTH_SHORT).show();
                        // The questionnaire screen closes only after a successful save. On failure
                        // the user stays on it and can submit again.
                        activity.finish();
                    }else{
                        Toast.makeText(activity,model.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Always returns a model. On success it is the body. Otherwise it is the parsed error body, or
     * a code 400 failure with the exception message when the error body cannot be read or parsed.
     * An empty body (none on success, or an empty error body, which Gson reads as null) gives a
     * code 400 failure with the connection message.
     */
    public ResponseModel responseParse(Response<ResponseModel> response){
        // Starts as a fresh object so the catch branch has a non-null model to fill when reading
        // or parsing the error body throws.
        ResponseModel model = new ResponseModel();
        if (response.isSuccessful()){
            model = response.body();
        }else{
            try{
                model = new Gson().fromJson(response.errorBody().string(),ResponseModel.class);
            }catch (Exception exception){
                model.setCode(400);
                model.setSuccess(false);
                model.setMessage(exception.getMessage());
            }
        }
        if (model == null){
            model = new ResponseModel();
            model.setCode(400);
            model.setSuccess(false);
            model.setMessage("Terjadi Kesalahan Sistem \natau perikasa sambungan internet.");
        }
        return model;
    }
}
