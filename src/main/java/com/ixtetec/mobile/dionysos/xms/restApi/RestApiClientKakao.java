/*
 * Lazily builds one Retrofit proxy for RestApiKakao and exposes it through getapiKakao, which
 * returns null until getInstance has run. Callbacks are posted to the main looper through a
 * Handler. Full bodies are logged with the Authorization header masked.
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

public class RestApiClientKakao {
    public static String BASE_URL_KAKAO;
    private static RestApiClientKakao instance = null;
    private static RestApiKakao apiKakao = null;

    /**
     * url is a key looked up in MainActivity.ArrayUrlApi, not the address itself.
     */
    private RestApiClientKakao(String url) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptorKakao()).build();
        apiKakao = new Retrofit.Builder()
                .baseUrl(MainActivity.ArrayUrlApi.get(url).toString())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApiKakao.class);
    }

    /**
     * Once the proxy is built, later calls ignore their url argument; call release first to switch
     * to another key.
     */
    public static RestApiClientKakao getInstance(String url) {
        if (instance == null) {
            instance = new RestApiClientKakao(url);
        }
        return instance;
    }

    private HttpLoggingInterceptor httpLoggingInterceptorKakao() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("Kakao log:", "" + message);
            }
        });

        // Log Tag : Calling 확인용
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.redactHeader("Authorization");
        return httpLoggingInterceptor;
    }


    public static RestApiKakao getapiKakao() {
        return apiKakao;
    }

    /**
     * Clears only the instance; getapiKakao keeps returning the old proxy until getInstance is
     * called again.
     */
    public static void release() {
        if(instance != null) {
            instance = null;
        }
    }
}
