/*
 * Loads the trading summary for the logged-in store in two chained requests: a login with the
 * stored token yields the store id, then that id is sent to the trading-info request and the
 * result goes to the view. The loading indicator shown at the start is hidden on each way the
 * chain ends, and a refusal at either step is handed to RequestHelper.logOut.
 */
package com.pelbelor.dllive.message.pre;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.message.itf.MsgFragInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.msg.TradingInfoBean;
import com.pelbelor.lib_network.exception.ApiException;

public class MessageFragPre extends BasePresenter<MsgFragInterface> {

    private MsgFragInterface anInterface;

    /**
     * Set from the login response and read by the trading-info request, so it holds a usable value
     * only after a successful login.
     */
    private String storeId;

    public MessageFragPre(MsgFragInterface anInterface) {
        this.anInterface = anInterface;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * 获取交易信息
     */
    public void getTradeInfo() {

        anInterface.showLoading("加载中...");
        checkLogin();
    }

    private void checkLogin() {

        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    // The store id must be stored before getTradeInfoPre runs, because that
                    // request reads it through getStoreId.
                    setStoreId(loginBean.getData().getStoreId());

                    // The store logo is cached in shared preferences as a side effect of the login
                    // check.
                    SPUtils.getInstance().put("de_store_logo", loginBean.getData().getStoreLogo());

                    getTradeInfoPre();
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

    private void getTradeInfoPre() {

        addSubscription(apiStores.requestTradingInfo(getStoreId()), new BaseHttpSubscriber<TradingInfoBean>() {
            @Override
            protected void onSuccess(TradingInfoBean tradingInfoBean) {
                anInterface.hideLoading();

                if (tradingInfoBean.isSuccess()) {
                    anInterface.onGetTradeInfoSuccess(tradingInfoBean.getData());
                } else {
                    // A refused trading-info response passes 0 as the logout type, where a refused
                    // login passes TYPE_CHECK_COOKIE.
                    RequestHelper.logOut(0, tradingInfoBean.getCode(), tradingInfoBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

}
