/*
 * Declares one Retrofit call that posts the caller's Authorization header and a url-encoded
 * streams field to a signature verification path, parsed into ResponseModel.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SlimApi {

    /**
     * The path is root-relative, so any path in the base URL is dropped.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json",
            "User-Agent: Android E-Sign"})
    @POST("/slims/1.0/sign/verify/mobile")
    Call<ResponseModel> getESign(@Header("Authorization") String auth,  @Field("streams") String stream);
}
