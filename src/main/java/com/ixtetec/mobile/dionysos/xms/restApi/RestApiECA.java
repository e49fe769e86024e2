/*
 * Declares one GET to v1/batch/wholesales/{wsId}/orders with a caller-supplied Authorization
 * header, wsId substituted into the path, and code sent as a query parameter.
 */
package com.ixtetec.mobile.dionysos.xms.restApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestApiECA {
    @Headers({"content-type: application/json"})
    @GET("v1/batch/wholesales/{wsId}/orders")
    Call<ResponseBody> patchOBOrder(@Header("Authorization") String token,
                                    @Path("wsId") String wsId,
                                    @Query("code") String code);
}
