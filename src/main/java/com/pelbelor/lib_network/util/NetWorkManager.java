/*
 * Gives one shared instance that builds an ApiService through ApiClient and runs RxJava
 * Observables. Work is subscribed on the io scheduler, and results reach the BaseHttpSubscriber on
 * the Android main thread.
 */
package com.pelbelor.lib_network.util;

import android.content.Context;

import com.pelbelor.lib_network.ApiClient;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.inter.ApiService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetWorkManager {

    private NetWorkManager() {
    }

    /**
     * The holder class delays creating the instance until getInstance first reads it, and class
     * loading makes that creation happen once.
     */
    private static class SingletonHolder {
        static private NetWorkManager instance = new NetWorkManager();
    }

    public static NetWorkManager getInstance() {
        return SingletonHolder.instance;
    }

    public ApiService createService(Context context) {
        return ApiClient.initService(ApiService.class, context);
    }

    public <T>void request(Observable<T> observable, BaseHttpSubscriber<T> subscriber){
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
