/*
 * Holds one lazily built Retrofit proxy for RestApiAuth aimed at MainActivity.BASE_URL_AUTH.
 * getInstance builds it on the first call and stores the proxy in a static field that getapiAuth
 * reads, so getapiAuth returns null until getInstance has run once. Request and response headers
 * go to logcat under one tag.
 */
package com.ixtetec.mobile.dionysos.xms.restApi;

import android.util.Log;

import com.ixtetec.mobile.dionysos.xms.MainActivity;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiClientAuth {

    private static RestApiClientAuth instance = null;
    /**
     * Set only by the constructor; release does not clear it, so the old proxy stays reachable
     * until the next getInstance builds a new one.
     */
    private static RestApiAuth apiAuth = null;

    private RestApiClientAuth() {
        // Call Token

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptorAuth()).build();
        apiAuth = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL_AUTH)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApiAuth.class);
    }

    public static RestApiClientAuth getInstance() {
        if (instance == null) {
            instance = new RestApiClientAuth();
        }
        return instance;
    }

    private HttpLoggingInterceptor httpLoggingInterceptorAuth() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("Auth log :", "" + message);
            }
        });

        // Log Tag : Calling 확인용 (bodies carry credentials and tokens, so only headers are logged)
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        return httpLoggingInterceptor;
    }

    public static RestApiAuth getapiAuth() {
        return apiAuth;
    }

    /**
     * Dropping the instance makes the next getInstance read BASE_URL_AUTH again and rebuild the
     * client.
     */
    public static void release() {
        if(instance != null) {
            instance = null;
        }
    }

}
