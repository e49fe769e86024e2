package com.ixtetec.mobile.dionysos.xms.restApi.credit;

import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditReqPay;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * PG key-in card payment; the reply is one JSON object in snake_case names (dresult_code "EC0000" =
 * approved). Merchant certification of a terminal: result_code "0000" = found, "detail" lists the
 * merchants in Entity_CreditCertResultDetail's names (apiKey and repName SEED-encrypted with bizNo).
 */
public interface RestApiCreditPay {
    @Headers({"Content-type: application/json", "Accept: */*"})
    @POST("v1/payments/keyin")
    Call<ResponseBody> postRequestCreditPay(@Body Entity_CreditReqPay pVal);

    @Headers({"Accept: */*"})
    @GET("v1/merchants/cert")
    Call<ResponseBody> getRequestCreditCert(@Query("termSn") String termSn);
}
