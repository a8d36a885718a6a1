/*
 * Declares Retrofit POST calls to the versioned elearning course endpoints, whose leading-slash
 * paths resolve from the host root. The course list sends only the Authorization header, while
 * detail, session and setsession also send a form-encoded streams field.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ElearningApi {

    @POST("/elearning/1.0/course/list")
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android Matkul Elearning"})
    Call<ResponseModel> getMatkulElearning(@Header("Authorization") String auth);

    @POST("/elearning/1.0/course/detail")
    @Headers({"Accept: application/json", "User-Agent: Android Matkul Elearning Detail"})
    @FormUrlEncoded
    Call<ResponseModel> getMatkulElearningDetail(@Header("Authorization") String auth,
                                                 @Field("streams") String stream);

    @POST("/elearning/1.0/course/session")
    @Headers({"Accept: application/json", "User-Agent: Android Elearning Session Attendance"})
    @FormUrlEncoded
    Call<ResponseModel> getSessionAttendance(@Header("Authorization") String auth,
                                             @Field("streams") String stream);

    @POST("/elearning/1.0/course/setsession")
    @Headers({"Accept: application/json", "User-Agent: Android Elearning Set Session Attendance"})
    @FormUrlEncoded
    Call<ResponseModel> setSessionAttendance(@Header("Authorization") String auth,
                                             @Field("streams") String stream);
}
