/*
 * Loads workbench data in two chained requests: a login call using the token saved under
 * "de_lian_tgt" returns a store id, which is stored on the presenter and then sent to the
 * workbench request. openToH5 repeats the login only to hand its cookie id and store id to the
 * view for opening a page. Responses marked unsuccessful end the session through
 * RequestHelper.logOut, while transport failures only hide the loading indicator.
 */
package com.pelbelor.dllive.workbench.pre;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.workbench.itf.WorkBenchFragInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.workBench.WorkBeBean;
import com.pelbelor.lib_network.exception.ApiException;

public class WorkBenchFragPre extends BasePresenter<WorkBenchFragInterface> {

    /**
     * View callback that every response handler here reports through.
     */
    private WorkBenchFragInterface anInterface;

    public WorkBenchFragPre(WorkBenchFragInterface anInterface) {
        this.anInterface = anInterface;
    }

    /**
     * Store id from the last successful login in checkLogin. getWorkBenchData reads it, so it must
     * be set first.
     */
    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }


    /**
     * 获取ui数据
     */

    public void getWorkBData() {

        // Logs in first so the store id is current before the workbench request is sent.
        checkLogin();

    }


    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                if (bean.isSuccess()) {
                    // Set before the chained call below, which reads it through getStoreId.
                    setStoreId(bean.getData().getStoreId());
                    getWorkBenchData();
                } else {
                    // A rejected login ends the session with TYPE_CHECK_COOKIE as the first argument, as
                    // openToH5 does.
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException err) {
                anInterface.hideLoading();
            }
        });
    }

    private void getWorkBenchData() {
        addSubscription(apiStores.requestWorkB(getStoreId()), new BaseHttpSubscriber<WorkBeBean>() {
            @Override
            protected void onSuccess(WorkBeBean bean) {
                // Loading is hidden before the result is checked, so the indicator clears on both
                // the success path and the logout path.
                anInterface.hideLoading();
                if (bean.isSuccess()) {
                    anInterface.onSuccess(bean);
                } else {
                    RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException err) {
                anInterface.hideLoading();
            }
        });

    }


    /**
     * 打开到H5页面
     *
     * @param tag
     * @param title
     */
    public void openToH5(String tag, String title) {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                if (bean.isSuccess()) {
                    // Passes the store id from this login, not the stored field, which this path
                    // leaves unchanged.
                    anInterface.onRefreshCookie(tag, title, bean.getData().getCookieId(), bean.getData().getStoreId());
                } else {
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException err) {
                anInterface.hideLoading();
            }
        });

    }
}
