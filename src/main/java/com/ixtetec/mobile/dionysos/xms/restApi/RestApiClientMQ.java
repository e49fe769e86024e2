/*
 * Lazily builds one Retrofit proxy for RestApiMQ and exposes it through getapiMQ, which returns
 * null until getInstance has run. Callbacks run on the main looper, and full bodies are logged
 * with Authorization masked.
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

public class RestApiClientMQ {
    public static String BASE_URL_MQ;
    private static RestApiClientMQ instance = null;
    private static RestApiMQ apiMQ = null;

    /**
     * url selects an entry of MainActivity.ArrayUrlApi, whose string form becomes the base URL.
     */
    private RestApiClientMQ(String url) {

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptorMQ()).build();
        apiMQ = new Retrofit.Builder()
                 .baseUrl(MainActivity.ArrayUrlApi.get(url).toString())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApiMQ.class);
    }

    /**
     * Only the first call's url is used; after that the argument is ignored until release is
     * called.
     */
    public static RestApiClientMQ getInstance(String url) {
        if (instance == null) {
            instance = new RestApiClientMQ(url);
        }
        return instance;
    }

    private HttpLoggingInterceptor httpLoggingInterceptorMQ() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("MQ log:", "" + message);
            }
        });

        // Log Tag : Calling 확인용
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.redactHeader("Authorization");
        return httpLoggingInterceptor;
    }


    public static RestApiMQ getapiMQ() {
        return apiMQ;
    }

    /**
     * Resets only the instance, so getapiMQ still returns the previous proxy until getInstance
     * rebuilds it.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
