/*
 * Shared login check that sends the token stored under "de_lian_tgt" to the login endpoint and
 * calls the caller's LoginCheckInterface when the response reports success. One instance is
 * created through the holder class and returned by getInstance, so every caller shares the same
 * presenter and its subscriptions. An unsuccessful response or a request failure produces no
 * callback, so callers must not depend on one arriving.
 */
package com.pelbelor.dllive.base.pre;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.store.StoreListBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.util.TranUtil;

import org.json.JSONObject;

/**
 * 登录检测：登录成功后回调 LoginCheckInterface
 */

 public class PresenterUtils extends BasePresenter {
     /**
      * Invoked only when the server reports the login as successful.
      */
     public interface LoginCheckInterface{
         void onCookieCouldUse();
     }

     //单例模式
     private static class SingletonHolder{
         /**
          * The holder class is initialised on the first getInstance call, so the instance is built
          * lazily, and JVM class initialisation makes that creation run only once.
          */
         private static PresenterUtils instance = new PresenterUtils();
     }
     public static PresenterUtils getInstance(){
         return SingletonHolder.instance;
     }

     /**
      * Each call keeps its own callback, so overlapping checks each notify their own caller.
      */
     public void checkLogin(LoginCheckInterface loginCheckInterface){
         requestLogin(loginCheckInterface);
     }

     /**
      * The callback is captured by the anonymous subscriber, so it is reached only when this
      * request's response comes back.
      */
     private void requestLogin(final LoginCheckInterface loginCheckInterface){
         addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
             @Override
             protected void onSuccess(LoginBean bean) {
                 if (bean.isSuccess()) {
                     loginCheckInterface.onCookieCouldUse();
                 }
             }

             @Override
             protected void onFailure(ApiException e) {

             }
         });
     }

     private void requestLogin3(){
         addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
             @Override
             protected void onSuccess(LoginBean bean) {
                 getStoreFirstId();
             }

             @Override
             protected void onFailure(ApiException e) {

             }
         });
     }

     private void getStoreFirstId() {
         addSubscription(apiStores.getStoreList(TranUtil.translateJson(new JSONObject())), new BaseHttpSubscriber<StoreListBean>() {
             @Override
             protected void onSuccess(StoreListBean bean) {
                 if (bean.isSuccess()) {
                     bean.getData().size();
                 }
             }
             @Override
             protected void onFailure(ApiException e) {

             }
         });
     }
}
