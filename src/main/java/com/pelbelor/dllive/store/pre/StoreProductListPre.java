/*
 * Drives a product list page: it loads pages of products for one sale status and category path,
 * and it toggles a single product on or off sale. Every operation first calls login with the token
 * kept in SPUtils, and the store id from that response is stored before the real request is sent.
 * Callers set path, page index, page size and position on the presenter before starting a request,
 * because the requests and callbacks read these fields when they run. Results go back through
 * StoreProductListInterface, while unsuccessful responses show a toast or go to
 * RequestHelper.logOut.
 */
package com.pelbelor.dllive.store.pre;

import android.view.Gravity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.store.itf.StoreProductListInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.BaseBean;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.store.StoreProListBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.param.StoreProdParam;
import com.pelbelor.lib_network.param.store.StoreUpOrDownParam;
import com.pelbelor.lib_network.util.TranUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品不同状态列表的pre页面
 */

public class StoreProductListPre extends BasePresenter<StoreProductListInterface> {

    private StoreProductListInterface anInterface;
    private String path;
    private String storeId;
    /**
     * Pages default to 20 rows, starting at page 1; both values are copied into each list request.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    private int saleStatus;
    /**
     * Rebuilt on every list request, so no values from an earlier request carry over.
     */
    private StoreProdParam mParam;
    /**
     * Product waiting to be toggled; it is set by changeProductsStatus and read only after that
     * login call succeeds.
     */
    private StoreProListBean.DataBean.RowsBean product;
    /**
     * List position reported back in onChangeProductsStatusSuccess; it changes only through
     * setPosition.
     */
    private int position;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public StoreProductListPre(StoreProductListInterface anInterface) {
        this.anInterface = anInterface;
    }


    /**
     * The status is kept in a field because the list request runs later, from the login callback.
     */
    public void getStoreProducts(int saleStatus) {
        this.saleStatus = saleStatus;
        checkLogin();
    }

    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                if (bean.isSuccess()) {
                    setStoreId(bean.getData().getStoreId());
                    getStoreProductList();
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


    private void getStoreProductList() {
        mParam = new StoreProdParam();
        mParam.setPageIndex(getPageIndex());
        mParam.setPageSize(getPageSize());
        mParam.setParams(new StoreProdParam.ParamsBean(saleStatus, getStoreId(), getPath()));
        String json = GsonUtils.toJson(mParam);
        addSubscription(apiStores.requestStoreProductList(TranUtil.translateJson(json)), new BaseHttpSubscriber<StoreProListBean>() {
            @Override
            protected void onSuccess(StoreProListBean bean) {
                // Loading is hidden first, so it is cleared on a successful response and on an
                // unsuccessful one alike.
                anInterface.hideLoading();
                if (bean.isSuccess()) {
                    // The page index is read when the response arrives, so it reflects the field's
                    // value at that moment rather than when the request was sent.
                    anInterface.onSuccess(bean, getPageIndex());
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });

    }


    /**
     * Shows loading here; a failed login, or the callbacks of the status request, hide it again.
     */
    public void changeProductsStatus(StoreProListBean.DataBean.RowsBean product) {
        this.product = product;
        anInterface.showLoading("加载中...");
        checkLogin2();
    }

    private void checkLogin2() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                if (bean.isSuccess()) {
                    setStoreId(bean.getData().getStoreId());
                    changeProductsStatusPre();
                } else {
                    // Unlike checkLogin, this path hides loading before logging out, because
                    // changeProductsStatus showed it.
                    anInterface.hideLoading();
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    private void changeProductsStatusPre() {
        if (product == null) return;
        List<String> products = new ArrayList<>();
        StoreUpOrDownParam param = new StoreUpOrDownParam();
        // Flips the status: a product with status 0 is sent with 1, and any other status is sent
        // with 0.
        param.setStatus(product.getSaleStatus() == 0 ? 1 : 0);
        // Only one product id is sent, although the request takes a list.
        products.add(product.getProductId());
        param.setProductIds(products);
        param.setProductType(product.getProductType());
        String json = GsonUtils.toJson(param);
        addSubscription(apiStores.requestChangeStoreProStatus(TranUtil.translateJson(json)), new BaseHttpSubscriber<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                anInterface.hideLoading();
                if (bean.isSuccess()) {
                    anInterface.onChangeProductsStatusSuccess(getPosition());
                    // Sets NO_GRAVITY with zero offsets on the shared default toast maker, so the
                    // success toast uses that placement.
                    ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                    ToastUtils.showShort("操作成功");
                } else {
                    RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    /**
     * Runs login only to get a fresh cookie id and store id, and hands them to onRefreshCookie
     * together with the unchanged tag and title; the storeId field is not updated.
     */
    public void openToH5(final String tag, final String title) {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                if (bean.isSuccess()) {
                    anInterface.onRefreshCookie(tag,title,bean.getData().getCookieId(),bean.getData().getStoreId());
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
}
