/*
 * Drives a live trailer screen through four request flows: loading the trailer detail, starting
 * the trailer live, stopping it, and listing its products. Each public method stores the given log
 * id in a shared field and logs in again with the token kept in SPUtils. Only a successful login
 * moves on to the matching request, which reads logId at that moment. A call made while an earlier
 * flow still waits on login therefore replaces the id the earlier flow will send. Replies go to
 * view callbacks, and each path ends by hiding the loading indicator.
 */
package com.pelbelor.dllive.live.pre;

import android.view.Gravity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.live.itf.LiveTrailerAcInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.BaseBean;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.LiveBottomReComBean;
import com.pelbelor.lib_network.bean.live.LiveCreateBean;
import com.pelbelor.lib_network.bean.live.LiveTrailerDetailBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.param.live.LiveProductsParam;
import com.pelbelor.lib_network.util.TranUtil;

public class LiveTrailerActPre extends BasePresenter<LiveTrailerAcInterface> {
    private LiveTrailerAcInterface anInterface;
    /**
     * storeId is set only by the product-list flow from its login reply; logId is written by every
     * public entry point.
     */
    private String storeId, logId;

    public LiveTrailerActPre(LiveTrailerAcInterface anInterface) {
        this.anInterface = anInterface;
    }

    public void getLiveTrailerDetail(String logIds) {
        anInterface.showLoading("加载中...");
        // The id is kept in a field because the detail request is built later, inside the login
        // callback.
        logId = logIds;
        checkLogin();
    }

    /**
     * checkLogin, checkLogin2, checkLogin3 and checkLogin5 make the same login call and differ
     * only in the request they start on success; a rejected login hides loading and passes its
     * code and message to RequestHelper.logOut with the cookie-check type.
     */
    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    getLiveTrailerDetailPre();
                } else {
                    anInterface.hideLoading();
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    private void getLiveTrailerDetailPre() {
        addSubscription(apiStores.requestGetLiveTrailerDetail(logId), new BaseHttpSubscriber<LiveTrailerDetailBean>() {
            @Override
            protected void onSuccess(LiveTrailerDetailBean liveTrailerDetailBean) {
                // Unlike the two product presenters, loading is hidden after the view callback or
                // logOut call, so it stays visible while the view handles the detail.
                if (liveTrailerDetailBean.isSuccess()) {
                    anInterface.onGetLiveTrailerDetailSuccess(liveTrailerDetailBean);
                } else {
                    // Rejected replies go to logOut with type 0, as in the other requests here,
                    // not with the cookie-check type used for login.
                    RequestHelper.logOut(0, liveTrailerDetailBean.getCode(), liveTrailerDetailBean.getMessage());
                }
                anInterface.hideLoading();
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    public void startTrailerLive(String logIds) {
        anInterface.showLoading("加载中...");
        logId = logIds;
        checkLogin2();
    }

    private void checkLogin2() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    startTrailerLivePre();
                } else {
                    anInterface.hideLoading();
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    private void startTrailerLivePre() {
        // The start request carries only the log id; no store id is sent.
        addSubscription(apiStores.requestStartTrailerLive(logId), new BaseHttpSubscriber<LiveCreateBean>() {
            @Override
            protected void onSuccess(LiveCreateBean liveCreateBean) {
                if (liveCreateBean.isSuccess()) {
                    anInterface.onStartTrailerLiveSuccess(liveCreateBean);
                } else {
                    RequestHelper.logOut(0, liveCreateBean.getCode(), liveCreateBean.getMessage());
                }
                anInterface.hideLoading();
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    public void stopTrailerLive(String logIds) {
        anInterface.showLoading("加载中...");
        logId = logIds;
        checkLogin3();
    }

    private void checkLogin3() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    stopTrailerLivePre();
                } else {
                    anInterface.hideLoading();
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    /**
     * Stopping also sends only the log id; on success a short toast is shown before the view
     * callback, and rejected replies get no toast.
     */
    private void stopTrailerLivePre() {
        addSubscription(apiStores.requestStopTrailerLive(logId), new BaseHttpSubscriber<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    // Gravity is set on the default toast maker before the short success message
                    // is shown, so the toast uses that placement.
                    ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                    ToastUtils.showShort("关闭预告成功");
                    anInterface.onStopTrailerLiveSuccess(baseBean);
                } else {
                    RequestHelper.logOut(0, baseBean.getCode(), baseBean.getMessage());
                }
                anInterface.hideLoading();
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    /**
     * Unlike the other entry points this one shows no loading indicator, yet its login and request
     * callbacks still call hideLoading.
     */
    public void getLiveTrailerProductsList(String logIds) {
        logId = logIds;
        checkLogin5();
    }

    private void checkLogin5() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    // The product request needs the store id, so this login callback is the only
                    // one that records it.
                    storeId = loginBean.getData().getStoreId();
                    getLiveProductsListPre();
                } else {
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                    anInterface.hideLoading();
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    private void getLiveProductsListPre() {
        LiveProductsParam liveProductsParam = new LiveProductsParam();
        // The request pairs the trailer's log id with the store id from the login just completed;
        // Gson serialises it and TranUtil.translateJson converts it before the call.
        liveProductsParam.setLiveLogId(logId);
        liveProductsParam.setStoreId(storeId);
        String productsJson = GsonUtils.toJson(liveProductsParam);
        addSubscription(apiStores.requestLiveProducts(TranUtil.translateJson(productsJson)), new BaseHttpSubscriber<LiveBottomReComBean>() {
            @Override
            protected void onSuccess(LiveBottomReComBean liveBottomReComBean) {
                if (liveBottomReComBean.isSuccess()) {
                    // The view receives both the whole reply and its getDataX() part.
                    anInterface.onGetLiveTrailerProductSuccess(liveBottomReComBean, liveBottomReComBean.getDataX());
                } else {
                    RequestHelper.logOut(0, liveBottomReComBean.getCode(), liveBottomReComBean.getMessage());
                }
                anInterface.hideLoading();
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }
}
