/*
 * Declares one Retrofit call: a JSON POST to auth/token, resolved against the client's base URL,
 * that sends a ReqToken body and returns the raw response.
 */
package com.ixtetec.mobile.dionysos.xms.restApi;

import com.ixtetec.mobile.dionysos.xms.entity.smartorder.Token.ReqToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RestApiAuth {
    @Headers({"content-type: application/json"})
    @POST("auth/token")
    Call<ResponseBody> getToken(@Body ReqToken myToken);
}
