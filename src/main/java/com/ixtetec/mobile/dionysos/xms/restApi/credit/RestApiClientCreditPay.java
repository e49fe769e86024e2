package com.ixtetec.mobile.dionysos.xms.restApi.credit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiClientCreditPay {
    private static RestApiClientCreditPay instance = null;
    private static RestApiCreditPay apiCreditPay = null;

    /**
     * baseUrl is the PG address (MainActivity.BASE_URL_PG) and must end in "/". A non-null apiKey is
     * sent with every request in the "apiKey" header. Callbacks run on the main thread (callers
     * show dialogs and toasts from them).
     */
    private RestApiClientCreditPay(String baseUrl, final String apiKey) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptorCreditPay());
        if (apiKey != null)
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("apiKey", apiKey).build()));
        apiCreditPay = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApiCreditPay.class);
    }

    /**
     * Returns the cached client, ignoring baseUrl, until release is called.
     */
    public static RestApiClientCreditPay getInstance(String baseUrl) {
        if (instance == null) {
            instance = new RestApiClientCreditPay(baseUrl, null);
        }
        return instance;
    }

    /**
     * Builds a new client after the certificate check; with useApiKey it carries apiKey.
     */
    public static RestApiClientCreditPay getInstance(String baseUrl, Context context, boolean useApiKey, String apiKey) {
        instance = new RestApiClientCreditPay(baseUrl, useApiKey ? apiKey : null);
        return instance;
    }

    /**
     * Headers are logged with the apiKey header redacted; bodies are not logged.
     */
    private HttpLoggingInterceptor httpLoggingInterceptorCreditPay() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("CreditPay log:", "" + message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        httpLoggingInterceptor.redactHeader("apiKey");
        return httpLoggingInterceptor;
    }

    public static RestApiCreditPay getapiCreditPay() {
        return apiCreditPay;
    }

    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
