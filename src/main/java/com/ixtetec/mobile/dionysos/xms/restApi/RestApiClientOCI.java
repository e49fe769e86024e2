/*
 * Lazily builds one Retrofit proxy for RestApiOCI and exposes it through getapiOCI, which returns
 * null before getInstance has run. Callbacks are delivered on the main looper. Full request and
 * response bodies are logged with the Authorization header masked.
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

public class RestApiClientOCI {
    public static String BASE_URL_OCI;
    private static RestApiClientOCI instance = null;
    private static RestApiOCI apiOCI = null;

    /**
     * url is a key into MainActivity.ArrayUrlApi, and the entry's string form becomes the base
     * URL.
     */
    private RestApiClientOCI(String url) {

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptorOCI()).build();

        MainActivity.ArrayUrlApi.get(url).toString();

        apiOCI = new Retrofit.Builder()
                .baseUrl(MainActivity.ArrayUrlApi.get(url).toString())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApiOCI.class);
    }

    /**
     * Later calls return the existing instance and ignore url, so switching keys needs release
     * first.
     */
    public static RestApiClientOCI getInstance(String url) {
        if (instance == null) {
            instance = new RestApiClientOCI(url);
        }
        return instance;
    }

    private HttpLoggingInterceptor httpLoggingInterceptorOCI() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("OCI log:", "" + message);
            }
        });

        // Log Tag : Calling 확인용
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.redactHeader("Authorization");
        return httpLoggingInterceptor;
    }


    public static RestApiOCI getapiOCI() {
        return apiOCI;
    }

    /**
     * Clears the instance but not apiOCI, which keeps pointing at the old proxy until the next
     * getInstance.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
