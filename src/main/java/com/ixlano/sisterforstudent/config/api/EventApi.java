/*
 * Declares form-encoded Retrofit POST calls for the daftarevent, event, ddlproviderevent and
 * daftareventormawa endpoints. Each one sends the caller's Authorization header and one streams
 * field.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EventApi {

    @POST("/akademik/daftarevent")
    @Headers({"Accept: application/json", "User-Agent: Daftar Event"})
    @FormUrlEncoded
    Call<ResponseModel> daftarEvent(@Header("Authorization") String auth,
                                    @Field("streams") String stream);


    /**
     * Unlike the other three paths, this one has no leading slash, so it resolves relative to the
     * base URL's path instead of the host root.
     */
    @POST("akademik/event")
    @Headers({"Accept: application/json", "User-Agent: Event"})
    @FormUrlEncoded
    Call<ResponseModel> getEvent(@Header("Authorization") String auth, @Field("streams") String stream);

    @POST("/akademik/ddlproviderevent")
    @Headers({"Accept: application/json", "User-Agent: ddl Provider"})
    @FormUrlEncoded
    Call<ResponseModel> ddlProvider(@Header("Authorization") String auth,
                                    @Field("streams") String stream);

    @POST("/akademik/daftareventormawa")
    @Headers({"Accept: application/json", "User-Agent: Daftar Event"})
    @FormUrlEncoded
    Call<ResponseModel> daftarEventOrmawa(@Header("Authorization") String auth,
                                    @Field("streams") String stream);
}
