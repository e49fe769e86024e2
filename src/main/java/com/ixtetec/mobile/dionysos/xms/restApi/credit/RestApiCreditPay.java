package com.ixtetec.mobile.dionysos.xms.restApi.credit;

import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditReqPay;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * PG key-in card payment; the reply is one JSON object in snake_case names (dresult_code "EC0000" =
 * approved).
 */
public interface RestApiCreditPay {
    @Headers({"Content-type: application/json", "Accept: */*"})
    @POST("v1/payments/keyin")
    Call<ResponseBody> postRequestCreditPay(@Body Entity_CreditReqPay pVal);
}
