/*
 * Declares the Retrofit calls for internal surveys: listing categories and surveys, posting
 * answers and marking a survey finished. Each call sends the caller's Authorization header, and
 * all but the category list also send a url-encoded streams field.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SurveyApi {
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = kategori survey"})
    @POST("/akademik/listkategorisurveiinternal")
    Call<ResponseModel> kategorySurvey(@Header("Authorization") String auth);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = post jawaban"})
    @POST("/akademik/inupsurvei")
    Call<ResponseModel> post_jawaban(@Header("Authorization") String auth, @Field("streams") String stream);

    /**
     * All four paths start with a slash, so they resolve from the host root rather than under the
     * base URL's path.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = post selesai survey"})
    @POST("/akademik/inupselesai")
    Call<ResponseModel> selesai_survey(@Header("Authorization") String auth, @Field("streams") String stream);

    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android = list survey"})
    @POST("/akademik/listsurveiinternal")
    Call<ResponseModel> listSurvey(@Header("Authorization") String auth,  @Field("streams") String stream);
}
