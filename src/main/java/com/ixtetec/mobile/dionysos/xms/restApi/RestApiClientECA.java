/*
 * Lazily builds one Retrofit proxy for RestApiECA against the static BASE_URL_ECA and exposes it
 * through getapiEca, which returns null before getInstance has run. Full request and response
 * bodies are logged, with the Authorization header masked.
 */
package com.ixtetec.mobile.dionysos.xms.restApi;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiClientECA {
    /**
     * Must hold a valid base URL before the first getInstance, because Retrofit rejects a null
     * URL. There is no release, so once the proxy is built, later changes to this field are never
     * picked up.
     */
    public static String BASE_URL_ECA;
    private static RestApiClientECA instance = null;
    private static RestApiECA apiEca = null;

    private RestApiClientECA() {

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptorECA()).build();
        apiEca = new Retrofit.Builder()
                .baseUrl(BASE_URL_ECA)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApiECA.class);
    }

    public static RestApiClientECA getInstance() {
        if (instance == null) {
            instance = new RestApiClientECA();
        }
        return instance;
    }

    private HttpLoggingInterceptor httpLoggingInterceptorECA() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("ECA log:", "" + message);
            }
        });

        // Log Tag : Calling 확인용
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.redactHeader("Authorization");
        return httpLoggingInterceptor;
    }


    public static RestApiECA getapiEca() {
        return apiEca;
    }

}
