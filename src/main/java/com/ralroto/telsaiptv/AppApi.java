/*
 * Retrofit interface for the backend. Login and activity reports are form-encoded POSTs, and the
 * current user and subscriptions are GETs. Each call returns raw Gson JSON for callers to read.
 */
package com.ralroto.telsaiptv;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AppApi {
    /**
     * Ends in a slash, so a relative path such as auth that Retrofit resolves against it is
     * appended after the last segment.
     */
    String SERVER_ADDRESS = "https://203.0.113.10/v2/";

    int PAGINATION_LIMIT = 10;

    @FormUrlEncoded
    @POST("activity")
    Call<JsonObject> activity(@Field("activity_type") String activity_type, @Field("source_id") String source_id);


    @FormUrlEncoded
    @POST("auth")
    Call<JsonObject> auth( @Field("username") String username,  @Field("password") String password);


    @GET("me")
    Call<JsonObject> getMe(
    );


    @GET("subscriptions")
    Call<JsonArray> getSubscriptions(
    );

}
