/*
 * Declares one JSON POST to v1/kakao that carries a caller-supplied Authorization token and
 * Client-Id header; the Entity_InfoKakao body is serialized by the client's Gson converter, and
 * the raw response is returned.
 */
package com.ixtetec.mobile.dionysos.xms.restApi;

import com.ixtetec.mobile.dionysos.xms.entity.kakao.Entity_InfoKakao;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RestApiKakao {
    @Headers({"Content-type: application/json", "Accept: */*"})
    @POST("v1/kakao")
    Call<ResponseBody> postSendInvoiceKakao(@Header("Authorization") String jwt,
                                            @Header("Client-Id") String clientId,
                                                 @Body Entity_InfoKakao pVal);
}
