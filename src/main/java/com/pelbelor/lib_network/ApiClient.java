package com.pelbelor.lib_network;

import android.content.Context;

import java.net.CookieManager;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @describe Retrofit 接口创建
 */
public class ApiClient {

    /**
     * One client for the whole process, so the session cookie that api/app/login sets goes with
     * every later request, whichever service instance makes it.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cookieJar(new JavaNetCookieJar(new CookieManager()))
            .build();

    /**
     * Builds the service on the current NetConstant.BASE_URL: Gson bodies, rxjava 1 Observables.
     */
    public static <T> T initService(Class<T> service, Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetConstant.BASE_URL)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
