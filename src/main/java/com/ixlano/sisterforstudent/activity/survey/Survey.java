/*
 * Fetches the category list with the session token and places it in a RecyclerView whose layout
 * manager is set once in onCreate. Each load replaces the adapter with a new one built from the
 * decrypted reply.
 */
package com.ixlano.sisterforstudent.activity.survey;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlano.sisterforstudent.R;
import com.ixlano.sisterforstudent.adapter.survey.KatSurveyAdapter;
import com.ixlano.sisterforstudent.config.api.SurveyApi;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.config.session.SessionClass;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.model.survey.KategoriModel;

import org.json.JSONObject;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The survey categories with their progress. They are loaded again each time the screen shows, so
 * a category finished in DetailSurvey reads as done on return.
 */
public class Survey extends AppCompatActivity {
    /**
     * Kept as a field so each response can swap in a fresh adapter.
     */
    private RecyclerView rc_survey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        rc_survey = findViewById(R.id.rc_survey);
        rc_survey.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here too.
        getKategori();
    }

    private void getKategori() {
        // Unlike the question list, this request carries only the token and no encrypted body.
        Server.akademik().create(SurveyApi.class).kategorySurvey(new SessionClass(this).getToken())
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                // The decrypted streams is a JSON array of categories.
                                String decrypt = new EncrDencrHandler().getDecrypt(response.body().getStreams());
                                // Gson maps the array to KategoriModel entries, and an empty array
                                // gives an empty list.
                                KategoriModel[] list = new Gson().fromJson(decrypt, KategoriModel[].class);
                                rc_survey.setAdapter(new KatSurveyAdapter(Arrays.asList(list), Survey.this));
                            } else {
                                // For a non-2xx reply the error body is read as plain JSON and its
                                // message key is shown as a toast; a malformed body is only
                                // logged.
                                String message = new JSONObject(response.errorBody().string()).getString("message");
                                Toast.makeText(Survey.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // A failed call keeps whatever adapter is already set, so a list loaded
                        // earlier stays on screen.
                        Toast.makeText(Survey.this, "Terjadi Kesalahan Sistem \natau perikasa sambungan internet.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
