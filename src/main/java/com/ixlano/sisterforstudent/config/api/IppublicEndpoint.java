/*
 * GETs the base URL with format=json and returns the raw, unparsed body.
 */
package com.ixlano.sisterforstudent.config.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IppublicEndpoint {
    @GET("?format=json")
    Call<ResponseBody> getIppublic();
}
