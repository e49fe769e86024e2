/*
 * Declares two calls on v1/orders: a GET that looks orders up by wholesale, order date, order
 * number and item code, and a PUT that sends a PatchOrdStat body. Both take the Authorization
 * value per call and return the raw response body.
 */
package com.ixtetec.mobile.dionysos.xms.restApi;

import com.ixtetec.mobile.dionysos.xms.entity.smartorder.OrderNo.PatchOrdStat;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface RestApiSo {
    /**
     * Retrofit leaves out any query parameter passed as null, so callers can filter on a subset of
     * the four.
     */
    @GET("v1/orders")
    @Headers({"content-type: application/json"})
    Call<ResponseBody> getOrderNo(@Header("Authorization") String token,
                            @Query("wholesale") String wholesale,
                            @Query("order-date") String orderDate,
                            @Query("order-no") String orderNO,
                            @Query("item-code") String itemCode);

    @Headers({"content-type: application/json"})
    @PUT("v1/orders")
    Call<ResponseBody> patchOrdStat(@Header("Authorization") String token,
                                    @Body PatchOrdStat myStat);
}
