/*
 * An Rx subscriber base that hands each emitted value to onSuccess and any error to onFailure as
 * an ApiException. Completion does nothing.
 */
package com.pelbelor.lib_network;

import com.pelbelor.lib_network.exception.ApiException;

import rx.Subscriber;

/**
 * @describe 接口回调：解析后的返回交给 onSuccess（是否成功由调用方看 isSuccess），
 * 网络、HTTP 状态或解析出错交给 onFailure
 */
public abstract class BaseHttpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Only foreign throwables are wrapped, so an ApiException passes through without being
        // nested.
        onFailure(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(ApiException e);
}
