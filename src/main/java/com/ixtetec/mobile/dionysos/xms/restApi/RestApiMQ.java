/*
 * Declares one JSON POST to v1/message/order that sends an Entity_MQOrderStatus body under a
 * caller-supplied Authorization header and returns the raw response body.
 */
package com.ixtetec.mobile.dionysos.xms.restApi;

import com.ixtetec.mobile.dionysos.xms.entity.liqord.Entity_MQOrderStatus;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RestApiMQ {
    @Headers({"content-type: application/json"})
    @POST("v1/message/order")
    Call<ResponseBody> postOrderPublish(@Header("Authorization") String token,
                                        @Body Entity_MQOrderStatus pVal);
}
