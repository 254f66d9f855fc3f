/*
 * Retrofit endpoint that posts a RatingRequest as a JSON body to the in-post survey path and
 * returns the raw response body.
 */
package com.galribex.visitorpanel.network;

import com.chatui.panel.rating.RatingRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RatingApiService {


    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/webapi/api/WebSite/InPostSurvey")
    Call<ResponseBody> ratingTheChat(
            @Body RatingRequest ratingRequest
    );

}
