package com.pelbelor.lib_network;

import com.blankj.utilcode.util.Utils;
import com.pelbelor.lib_network.inter.ApiService;
import com.pelbelor.lib_network.util.NetWorkManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @describe Presenter 基类：请求在 io 线程执行，回调在主线程，页面销毁时全部取消
 */
public class BasePresenter<V> {
    protected ApiService apiStores;
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BasePresenter() {
        apiStores = NetWorkManager.getInstance().createService(Utils.getApp());
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Called by the base activity or fragment in onDestroy. Requests still running are dropped,
     * and any added afterwards are dropped at once.
     */
    public void onUnsubscribe() {
        mCompositeSubscription.unsubscribe();
    }
}
