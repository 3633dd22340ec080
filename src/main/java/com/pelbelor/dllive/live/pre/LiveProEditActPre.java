/*
 * Loads one page of products tied to a live session for editing. A public call shows a loading
 * indicator and logs in again with the token kept in SPUtils. It then takes the store id from the
 * login reply and posts a paged product query, whose result goes to the view. The log id and page
 * index must be set before the call, because the query reads them only when it is built after
 * login returns. Every failure path hides the loading indicator, and rejected replies also go to
 * RequestHelper.logOut.
 */
package com.pelbelor.dllive.live.pre;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.live.itf.LiveProEditActInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.LiveProductsListBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.param.live.LiveProductEditParam;
import com.pelbelor.lib_network.util.TranUtil;

public class LiveProEditActPre extends BasePresenter<LiveProEditActInterface> {
    private LiveProEditActInterface anInterface;
    /**
     * pageIndex is never initialised here, so it starts at 0 until a caller uses setPageIndex; the
     * page size stays at 20.
     */
    private int pageSize = 20, pageIndex;
    private String logId, storeId;

    public LiveProEditActPre(LiveProEditActInterface anInterface) {
        this.anInterface = anInterface;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void getEditLiveProducts() {
        anInterface.showLoading("加载中...");
        checkLogin();
    }

    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    // The store id is taken from this fresh login reply on every call, so the
                    // query below uses the current store rather than one from an earlier call.
                    storeId = loginBean.getData().getStoreId();
                    getEditLiveProductsPre();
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

    private void getEditLiveProductsPre() {
        LiveProductEditParam liveProductEditParam = new LiveProductEditParam();
        liveProductEditParam.setLogId(getLogId());
        liveProductEditParam.setPageIndex(getPageIndex());
        liveProductEditParam.setPageSize(pageSize);
        liveProductEditParam.setStoreId(storeId);
        // The param object is serialised with Gson and converted by TranUtil.translateJson before
        // it is passed to the API call.
        String productEditJson = GsonUtils.toJson(liveProductEditParam);
        addSubscription(apiStores.requestProductAboutLive(TranUtil.translateJson(productEditJson)), new BaseHttpSubscriber<LiveProductsListBean>() {
            @Override
            protected void onSuccess(LiveProductsListBean liveProductsListBean) {
                // Loading is hidden before the success check, so a rejected reply also clears the
                // indicator before logOut runs.
                anInterface.hideLoading();
                if (liveProductsListBean.isSuccess()) {
                    anInterface.onEditLiveProSuccess(liveProductsListBean);
                } else {
                    RequestHelper.logOut(0, liveProductsListBean.getCode(), liveProductsListBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }
}
