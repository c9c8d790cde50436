/*
 * Retrofit interface with a single POST to wapi.php, resolved against whatever base URL the
 * Retrofit instance uses, returning the raw body for the caller to parse.
 */
package com.Obritra.sst.dreasses.rest;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Restapi {
    /**
     * The JSON body goes in the request and the page number is appended as a query, for example
     * page 3 gives wapi.php?page=3.
     */
    @Headers("Content-Type: application/json")
    @POST("wapi.php")
    Call<ResponseBody> getDataFeed(@Body JsonObject jsonObject, @Query("page") int pageNumber);
}
