/*
 * Fetches the list of search keywords, binds it to a comma-separated autocomplete field, and makes
 * the search button pass the chosen keywords to PilihMatkulHandler for a course lookup.
 * getAutoComplete sends an encrypted request with an empty keyword. Its success callback parses
 * the decrypted keyword array and only then looks up R.id.search and R.id.buttonCari, so the
 * activity's layout must already contain those views. The search itself takes nim and token from
 * the shared preferences the constructor opens.
 */
package com.ixlano.sisterforstudent.handler.rencanastudi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.MultiAutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.config.util.EncrypDecryptManager;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.model.merdeka.KeywordModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchMerdekaHandler {

    /**
     * Private preferences file that supplies nim and token to each search.
     */
    private SharedPreferences sharedPreferences;
    private Activity activity;
    public String keyword;
    List<String> listKeyword;
    ArrayAdapter<String> adapter;
    private JSONObject jsonObject;
    private KeywordModel keywordModel;
    private List<KeywordModel> modelList;
    private AlertDialog.Builder builder;
    private RecyclerView recyclerView;
    public SearchMerdekaHandler(Activity activity) {
        this.activity = activity;
        // Reusable request body; each call to getAutoComplete overwrites its "keyword" entry.
        jsonObject = new JSONObject();
        sharedPreferences = this.activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
    }

    public void getAutoComplete()
    {
        try {
            jsonObject.put("keyword", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON body is encrypted before it is sent, and the reply stream is decrypted with the
        // same manager below.
        final String encrypt = EncrypDecryptManager.encrypt_value(jsonObject.toString());
        // The keyword request takes its token from SessionClass, while the search click reads the
        // token from shared preferences.
        final SessionClass sessionClass = new SessionClass(activity);
        Server.rencana_studi().create(ServiceNode.class)
                .getKeyword(
                        sessionClass.getToken(),
                        encrypt
                )
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        if (response.isSuccessful())
                        {
                            ResponseModel responseModel = response.body();

                            // The decrypted stream is expected to be a JSON array of objects that
                            // each hold a "keyword" string.
                            final String dec = EncrypDecryptManager.decrypt_value(responseModel.getStreams());
                            Log.e("Constraints", "onResponse keyword: "+dec );


                            // A fresh list per response, so suggestions are not duplicated when
                            // getAutoComplete is called again.
                            listKeyword = new ArrayList<>();
                            try {
                                JSONArray jsonArray = new JSONArray(dec);
                                for (int i = 0; i < jsonArray.length(); i++){
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    final String str_key_word = obj.getString("keyword");
                                    listKeyword.add(str_key_word);
                                    Log.e("Constraints", "onResponse ik mak: "+str_key_word );
                                }

                                final MultiAutoCompleteTextView search = (MultiAutoCompleteTextView)activity.findViewById(R.id.search);
                                adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, listKeyword);
                                // Suggestions appear after the first typed character.
                                search.setThreshold(1);
                                search.setAdapter(adapter);

                                search.setTextColor(Color.BLACK);
                                // CommaTokenizer applies each completion only to the text after
                                // the last comma and appends ", ", so several keywords can be
                                // picked in a row.
                                search.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());



                                Button buttonCari = (Button)activity.findViewById(R.id.buttonCari);
                                buttonCari.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String textFromAutoComplete = search.getText().toString();
                                        // Splits on commas with any surrounding whitespace;
                                        // trailing empty pieces are dropped by split. For example
                                        // "ai , data, " trims to "ai , data," and splits to ["ai",
                                        // "data"].
                                        String[] afterTrim = textFromAutoComplete.trim().split("\\s*,\\s*");
                                        try {

                                            JSONObject jsonObject = new JSONObject();
                                            String returnKeyword = "";
                                            // Rejoins the pieces with commas; the trailing comma
                                            // is stripped next, so ["ai", "data"] becomes
                                            // "ai,data".
                                            for (int a = 0; a < afterTrim.length; a++) {
                                                returnKeyword += afterTrim[a]+",";
                                            }
                                            // If the text holds only commas and spaces, split
                                            // returns an empty array, returnKeyword stays empty
                                            // and no search runs. An empty field splits to [""]
                                            // and sends "{}".
                                            if (returnKeyword.endsWith(",")) {
                                                String newText1 = returnKeyword.substring(0, returnKeyword.length() - 1);
                                                // A new handler per click, with its fields set
                                                // before getPilihMatkul is called; kategori "M" and
                                                // the braces around the list, e.g. "{ai,data}", are
                                                // what this search sends.
                                                PilihMatkulHandler pilihMatkulHandler = new PilihMatkulHandler(activity);
                                                pilihMatkulHandler.kategori = "M";
                                                pilihMatkulHandler.keyword = "{"+newText1+"}";
                                                pilihMatkulHandler.nim = sharedPreferences.getString("nim", "");
                                                pilihMatkulHandler.token = sharedPreferences.getString("token", "");
                                                pilihMatkulHandler.getPilihMatkul();
                                            }
                                        }catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                search.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {

                    }
                });
    }
}
