/*
 * Declares form-encoded Retrofit POST calls to the klinik booking list and booking store
 * endpoints, each with the caller's Authorization header and one streams field. Neither path
 * starts with a slash, so both resolve under the base URL's path.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface KlinikApi {

    @POST("klinik/1.0/booking/list")
    @Headers({"Accept: application/json", "User-Agent: Android Klinik"})
    @FormUrlEncoded
    Call<ResponseModel> getKlinik(@Header("Authorization") String auth,
                                  @Field("streams") String stream);

    @POST("klinik/1.0/booking/store")
    @Headers({"Accept: application/json", "User-Agent: Android Daftar Klinik"})
    @FormUrlEncoded
    Call<ResponseModel> getAntrian(@Header("Authorization") String auth,
                                   @Field("streams") String stream);

}
