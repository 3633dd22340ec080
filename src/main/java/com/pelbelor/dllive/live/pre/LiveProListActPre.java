/*
 * Fetches one page of a store's products for the live product list. getProducts shows a loading
 * indicator and logs in again with the stored token. The login reply supplies the store id, and
 * only then is the paged list request sent with that id and a fixed sale status. Page index and
 * size are read from fields when the request is built, so a caller changes pages by calling
 * setPageIndex before getProducts. Results go to the view's success callback; on failure loading
 * is hidden, and rejected replies are also passed to RequestHelper.logOut.
 */
package com.pelbelor.dllive.live.pre;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.live.itf.LiveProListActInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.LiveProductsListBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.param.StoreProdParam;
import com.pelbelor.lib_network.param.live.LiveProSelectListParam;
import com.pelbelor.lib_network.util.TranUtil;

public class LiveProListActPre extends BasePresenter<LiveProListActInterface> {
    private LiveProListActInterface anInterface;
    /**
     * pageIndex starts at 1 and pageSize at 20, so the first request sends page 1 with 20 entries
     * unless the setters change them first.
     */
    private int pageSize = 20, pageIndex = 1, position;
    /**
     * A fixed status value placed into the request params together with the store id; no setter
     * can change it.
     */
    private final static int saleStatus = 1;
    private String storeId;

    public LiveProListActPre(LiveProListActInterface anInterface) {
        this.anInterface = anInterface;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void getProducts() {
        anInterface.showLoading("加载中...");
        checkLogin();
    }

    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    // Stored through setStoreId so that getStoreProductList reads the id from this
                    // login reply; any value a caller set earlier is overwritten.
                    setStoreId(loginBean.getData().getStoreId());
                    getStoreProductList();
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

    private void getStoreProductList() {
        LiveProSelectListParam liveProListParam = new LiveProSelectListParam();
        liveProListParam.setPageIndex(getPageIndex());
        liveProListParam.setPageSize(getPageSize());
        // StoreProdParam.ParamsBean bundles the constant sale status with the store id that the
        // login just produced.
        liveProListParam.setParams(new StoreProdParam.ParamsBean(saleStatus, getStoreId()));
        String productListJson = GsonUtils.toJson(liveProListParam);
        addSubscription(apiStores.requestListProductList(TranUtil.translateJson(productListJson)), new BaseHttpSubscriber<LiveProductsListBean>() {
            @Override
            protected void onSuccess(LiveProductsListBean liveProductsListBean) {
                // Loading is hidden before the success check, so both accepted and rejected
                // replies clear the indicator.
                anInterface.hideLoading();
                if (liveProductsListBean.isSuccess()) {
                    anInterface.onGetProductListSuccess(liveProductsListBean);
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
