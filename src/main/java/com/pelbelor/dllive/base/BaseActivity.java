/*
 * Adds a presenter and optional EventBus registration on top of DLBaseActivity. Creation runs in
 * this order: DLBaseActivity sets the layout, binds views and injects route extras, beforeInitView
 * creates the presenter and registers with EventBus, initView runs, and initData comes last.
 * Teardown goes the other way: unregister, presenter onUnsubscribe, then DLBaseActivity dismisses
 * the loading dialog and clears mSubscriptions. It also offers a countdown button and H5
 * navigation built on DLBaseActivity's static helpers.
 */
package com.pelbelor.dllive.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.event.BaseEvent;
import com.pelbelor.lib_network.inter.BaseInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 带presenter的基类：presenter在initView之前创建，EventBus按需注册
 */
public abstract class BaseActivity<V extends BaseInterface, P extends BasePresenter<V>> extends DLBaseActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns, so the presenter and everything initView set up
        // already exist.
        initData();
    }

    @Override
    void beforeInitView() {
        // Created before initView so subclasses can use mPresenter there.
        mPresenter = createPresenter();
        // Registering on the main thread delivers any pending sticky BaseEvent at once, so
        // receiveStickyEvent can run before initView. isRegisterEventBus must return the same
        // value here and in onDestroy, or register and unregister won't pair.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract P createPresenter();

    protected abstract void initData();

    /**
     * 是否注册EventBus
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Because these subscriber methods live here, a subclass can register without declaring its
     * own; it overrides receiveEvent or receiveStickyEvent instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BaseEvent event) {
        receiveEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(BaseEvent event) {
        receiveStickyEvent(event);
    }

    protected void receiveEvent(BaseEvent event) {
    }

    protected void receiveStickyEvent(BaseEvent event) {
    }

    @Override
    protected void onDestroy() {
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onUnsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Throws ClassCastException if the app runs under another Application class.
     */
    public MyApplication application() {
        return (MyApplication) getApplication();
    }

    /**
     * 倒计时点击：点击后执行action，按钮不可用，每秒把计数0..seconds-1交给countdown，结束时恢复按钮并通知countdown完成
     */
    public void setDelayClick(final View v, final long seconds, final Action1<Void> action, final Observer<Long> countdown) {
        // Example with seconds = 3: a tap runs action and disables v, countdown gets 0, 1, 2 one
        // second apart, then v is enabled just before countdown's onCompleted. The long is cast to
        // int; with 0 the count completes at once and v is enabled again immediately. The
        // countdown is held in mSubscriptions, so onDestroy stops it.
        clicks(v).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                action.call(aVoid);
                v.setEnabled(false);
                mSubscriptions.add(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .take((int) seconds)
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                v.setEnabled(true);
                            }
                        })
                        .subscribe(countdown));
            }
        });
    }

    /**
     * 跳转 H5 页面（按tag区分页面）
     */
    public void openH5(String tag, String productId, String title, String cookieId, String storeId) {
        // Delegates with a null orderId.
        openH5(tag, productId, title, cookieId, storeId, null);
    }

    public void openH5(String tag, String productId, String title, String cookieId, String storeId, String orderId) {
        // h5 fills url, title, type, productId, cookie and storeId; orderId is added last.
        h5(tag, productId, title, cookieId, storeId)
                .withString("orderId", orderId)
                .navigation(this);
    }
}
