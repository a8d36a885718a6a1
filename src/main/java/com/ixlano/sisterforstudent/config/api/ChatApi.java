/*
 * Declares Retrofit calls to the messenger endpoints for contact count, permission list, edit and
 * update, user search, block list and unblock. Every method is a form-encoded POST that sends the
 * caller's Authorization header and a single streams field. Each returns a Call that is only sent
 * when executed or enqueued, with the reply converted into ResponseModel.
 */
package com.ixlano.sisterforstudent.config.api;

import com.ixlano.sisterforstudent.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ChatApi {

    /**
     * The leading slash makes this path resolve from the host root and drops any path in the base
     * URL. The other endpoints here have no leading slash and resolve relative to the base URL.
     */
    @POST("/messenger/countcontact")
    @Headers({"Accept: application/json", "User-Agent: Android Jumlah User"})
    @FormUrlEncoded
    Call<ResponseModel> getJumlahUser(@Header("Authorization") String auth,
                                      @Field("streams")String stream);

    @POST("messenger/permission/list")
    @Headers({"Accept: application/json", "User-Agent: Android Permission Chat"})
    @FormUrlEncoded
    Call<ResponseModel> getPermission(@Header("Authorization")String auth,
                                      @Field("streams")String stream);

    @POST("messenger/permission/edit")
    @Headers({"Accept: application/json", "User-Agent: Android Permission Chat"})
    @FormUrlEncoded
    Call<ResponseModel> getPermissionValue(@Header("Authorization")String auth,
                                      @Field("streams")String stream);

    @POST("messenger/permission/update")
    @Headers({"Accept: application/json", "User-Agent: Android Permission Chat"})
    @FormUrlEncoded
    Call<ResponseModel> getPermissionUpdate(@Header("Authorization")String auth,
                                      @Field("streams")String stream);

    @POST("messenger/searchuser")
    @Headers({"Accept: application/json", "User-Agent: Android Cari Teman"})
    @FormUrlEncoded
    Call<ResponseModel> getSearchUser(@Header("Authorization")String auth, @Field("streams")String stream);

    @POST("messenger/block/list")
    @Headers({"Accept: application/json", "User-Agent: Android Block Teman"})
    @FormUrlEncoded
    Call<ResponseModel> getBlockUser(@Header("Authorization")String auth, @Field("streams")String stream);

    @POST("messenger/block/un")
    @Headers({"Accept: application/json", "User-Agent: Android UnBlock Teman"})
    @FormUrlEncoded
    Call<ResponseModel> setUnblock(@Header("Authorization")String auth, @Field("streams")String stream);


}
