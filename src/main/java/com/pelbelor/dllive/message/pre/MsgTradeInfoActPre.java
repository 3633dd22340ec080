/*
 * Loads pages of the store's order list and, through openToH5, gathers fresh login values for the
 * view. Each entry point first logs in with the stored token: getTradeInfo takes the store id from
 * that login and then requests one page using the current page index and a fixed size, while
 * openToH5 passes the fresh cookie and store ids, together with the caller's arguments, to
 * onRefreshCookie. Paging is driven from outside through setPageIndex before each getTradeInfo
 * call.
 */
package com.pelbelor.dllive.message.pre;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.message.itf.MsgTradeInfoActInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.msg.TradeListInfoBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.param.msg.TradeListInfoParam;
import com.pelbelor.lib_network.util.TranUtil;

public class MsgTradeInfoActPre extends BasePresenter<MsgTradeInfoActInterface> {

    private MsgTradeInfoActInterface anInterface;

    /**
     * Filled by each successful login in checkLogin and read when building the list request.
     */
    private String storeId;
    /**
     * Pages start at 1; the size stays 50 because no setter changes it.
     */
    private int pageIndex = 1;
    private int pageSize = 50;

    public MsgTradeInfoActPre(MsgTradeInfoActInterface anInterface) {
        this.anInterface = anInterface;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Sets which page the next getTradeInfo call asks for; the index is sent as given, without
     * range checks.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 获取交易信息
     */
    public void getTradeInfo() {

        checkLogin();
    }

    private void checkLogin() {

        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    // Stored before getTradeInfoPre is called, since the request parameters are
                    // built from getStoreId.
                    setStoreId(loginBean.getData().getStoreId());

                    getTradeInfoPre();
                } else {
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

        TradeListInfoParam param = new TradeListInfoParam();
        param.setPageSize(pageSize);
        param.setPageIndex(getPageIndex());
        param.setStoreId(getStoreId());
        // The parameters are serialized to JSON with Gson and then passed through
        // TranUtil.translateJson before being sent.
        String json = GsonUtils.toJson(param);

        addSubscription(apiStores.requestTradeListInfo(TranUtil.translateJson(json)), new BaseHttpSubscriber<TradeListInfoBean>() {
            @Override
            protected void onSuccess(TradeListInfoBean tradeListInfoBean) {
                anInterface.hideLoading();

                if (tradeListInfoBean.isSuccess()) {
                    anInterface.onGetTradeListInfoSuccess(tradeListInfoBean.getData());
                } else {
                    RequestHelper.logOut(0, tradeListInfoBean.getCode(), tradeListInfoBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    public void openToH5(String tag, String title, String orderId, String productId) {

        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    // Only the cookie and store ids come from the login; tag, title, order and
                    // product ids are passed through to the view unchanged.
                    anInterface.onRefreshCookie(tag, title, loginBean.getData().getCookieId(), loginBean.getData().getStoreId(), orderId, productId);
                } else {
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }
}
