/*
 * Lazily builds one Retrofit proxy for RestApiSo and exposes it through getapiSo, which returns
 * null until getInstance has run. Callbacks are posted to the main looper, and full bodies are
 * logged with Authorization masked.
 */
package com.ixtetec.mobile.dionysos.xms.restApi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixtetec.mobile.dionysos.xms.MainActivity;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiClientSo {
    private static RestApiClientSo instance = null;
    private static RestApiSo apiSo = null;

    /**
     * url names an entry in MainActivity.ArrayUrlApi whose string form becomes the base URL.
     */
    private RestApiClientSo(String url) {

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptorSo()).build();
        apiSo = new Retrofit.Builder()
                   .baseUrl(MainActivity.ArrayUrlApi.get(url).toString())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApiSo.class);
    }

    /**
     * The url of the first call wins; later ones are ignored until release is called.
     */
    public static RestApiClientSo getInstance(String url) {
        if (instance == null) {
            instance = new RestApiClientSo(url);
        }
        return instance;
    }

    private HttpLoggingInterceptor httpLoggingInterceptorSo() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("SO log:", "" + message);
            }
        });

        // Log Tag : Calling 확인용
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.redactHeader("Authorization");
        return httpLoggingInterceptor;
    }


    public static RestApiSo getapiSo() {
        return apiSo;
    }

    /**
     * Only the instance is cleared; getapiSo returns the old proxy until getInstance runs again.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
