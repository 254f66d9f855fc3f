/*
 * Retrofit endpoint that posts a TokenRequest as JSON to the token path under WebToSMS and returns
 * the raw response body.
 */
package com.galribex.wg_voip_library.rtccall;

import app.voip.call.TokenRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TwillioApiService {


    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/WebToSMS/api/twilio/token")
    Call<ResponseBody> generateToken(
            @Body TokenRequest tokenRequest
    );

}
