/*
 * Loads the current store's detail in two chained requests: a login call with the token kept in
 * SPUtils yields the store id, which the detail request then uses. Success ends in
 * StoreFragInterface.onSuccess. An unsuccessful response is passed to RequestHelper.logOut, and a
 * network failure hides the view's loading state.
 */
package com.pelbelor.dllive.store.pre;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.store.itf.StoreFragInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.store.StoreDetailBean;
import com.pelbelor.lib_network.exception.ApiException;

/**
 * 商家页面fragment 基础 pre
 */

public class StoreFragPre extends BasePresenter<StoreFragInterface> {

    private StoreFragInterface anInterface;
    /**
     * Filled from the login response and read by the detail request, so it only holds a value
     * after a successful login call.
     */
    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public StoreFragPre(StoreFragInterface anInterface) {
        this.anInterface = anInterface;
    }


    /**
     * Always starts with a new login call rather than reusing the storeId from an earlier call.
     */
    public void getStoreData() {
        checkLogin();
    }

    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                if (bean.isSuccess()) {
                    setStoreId(bean.getData().getStoreId());
                    getStoreDataDetail();
                } else {
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                }

            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    private void getStoreDataDetail() {
        addSubscription(apiStores.requestStoreData(getStoreId()), new BaseHttpSubscriber<StoreDetailBean>() {
            @Override
            protected void onSuccess(StoreDetailBean bean) {
                if (!bean.isSuccess()) {
                    // Uses type 0 here, whereas an unsuccessful login uses TYPE_CHECK_COOKIE.
                    RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                    return;
                }
                anInterface.onSuccess(bean.getData());
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });

    }
}
