/*
 * Declares Retrofit POST calls to the slims endpoints for member info and status, current and past
 * loans, loan extension, reserve list, add and cancel, biblio search and detail, and the
 * suggestion, usulan and h_usulan endpoints. Methods without @FormUrlEncoded send only the
 * Authorization header, while the others also send one form-encoded streams field. Every method
 * asks for the same vendor media type and gives its own User-Agent text, so each kind of request
 * can be told apart by that header.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LibraryApi {

    @POST("/slims/1.0/member/info")
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library informasi"})
    Call<ResponseModel> get_information(@Header("Authorization") String auth);

    @POST("/slims/1.0/loan/current")
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library current loan"})
    Call<ResponseModel> getCurrent_loan(@Header("Authorization") String auth);

    /**
     * Loan history and current loan differ only in path and User-Agent, and both send just the
     * token.
     */
    @POST("/slims/1.0/loan/history")
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library hystory loan"})
    Call<ResponseModel> getLibrary_history(@Header("Authorization") String auth);

    @POST("/slims/1.0/reserve/list")
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library list reserv"})
    Call<ResponseModel> getList_reserve(@Header("Authorization") String auth);

    @POST("  /slims/1.0/biblio/search")
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library serach book"})
    Call<ResponseModel> getCari_buku(@Header("Authorization") String auth,
                                     @Field("streams") String stream);

    @POST("/slims/1.0/member/status")
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library member status"})
    Call<ResponseModel> getMember(@Header("Authorization") String auth);


    @POST("  /slims/1.0/biblio/detail")
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library detail"})
    Call<ResponseModel> getDetail(@Header("Authorization") String auth,
                                  @Field("streams")String stream);

    /**
     * Unlike send_usulan_buku, which posts its input through streams, this call takes no input
     * beyond the token.
     */
    @POST("/slims/1.0/biblio/h_usulan")
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library list history usulan buku"})
    Call<ResponseModel> history_list(@Header("Authorization") String auth);

    @POST("  /slims/1.0/loan/extend")
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library extend loan"})
    Call<ResponseModel> getExtends(@Header("Authorization") String auth,
                                   @Field("streams")String stream);

    @POST("  /slims/1.0/reserve/add")
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library add reserv"})
    Call<ResponseModel> getAdd(@Header("Authorization") String auth,
                               @Field("streams")String stream);

    @POST("  /slims/1.0/reserve/cancel")
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library cancel reserv"})
    Call<ResponseModel> cancel_reserve(@Header("Authorization") String auth,
                                       @Field("streams")String stream);

    /**
     * send_kritik and send_usulan_buku both submit their input through the same streams field, so
     * the endpoint path is what separates the two requests.
     */
    @POST("/slims/1.0/biblio/suggestion")
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library kritik"})
    Call<ResponseModel> send_kritik(@Header("Authorization") String auth,
                                    @Field("streams")String stream);

    @POST("/slims/1.0/biblio/usulan")
    @FormUrlEncoded
    @Headers({"Accept: application/vnd.yourapi.v1.full+json", "User-Agent: Android = library usulan buku"})
    Call<ResponseModel> send_usulan_buku(@Header("Authorization") String auth,
                                         @Field("streams")String stream);

}
