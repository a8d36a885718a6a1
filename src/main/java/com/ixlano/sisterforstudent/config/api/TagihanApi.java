/*
 * Declares Retrofit calls for billing: a form-encoded bill query, a streamed PDF bill and a
 * payment guide, each sending the caller's Authorization header value.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.ResponseModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface TagihanApi {

    @FormUrlEncoded
    @Headers({"Accept: application/json",
            "User-Agent: Android Tagihan"})
    @POST("akademik/pembayaran")
    Call<ResponseModel> getTagihan(@Header("Authorization") String auth, @Field("streams") String stream);
    @Headers("Accept: application/pdf")
    @POST("akademik/cetaktagihan")
    @Streaming
    Call<ResponseBody> cetakTagihan(@Header("Authorization") String auth);

    @Headers("Accept: application/json")
    @POST("/akademik/panduanpembayaran")
    Call<ResponseModel> getPanduanPembayaran(@Header("Authorization") String auth);
}
