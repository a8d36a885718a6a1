/*
 * Declares two form-encoded Retrofit POST calls, perkuliahan/kehadiran and
 * perkuliahan/detailkehadiran. Each sends the Authorization header and one streams field to a path
 * resolved relative to the base URL.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface KehadiranApi {

    @POST("perkuliahan/kehadiran")
    @Headers({"Accept: application/json", "User-Agent: Android Kehadiran Semua"})
    @FormUrlEncoded
    Call<ResponseModel> getKehadiran(@Header("Authorization") String auth, @Field("streams") String stream);

    @POST("perkuliahan/detailkehadiran")
    @Headers({"Accept: application/json", "User-Agent: Android Detail Kehadiran"})
    @FormUrlEncoded
    Call<ResponseModel> getDetailKehadiran(@Header("Authorization") String auth, @Field("streams") String streams);
}
