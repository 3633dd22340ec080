/*
 * Searches products by name in pages, using the same login-then-query chain as the category list
 * presenter. getProductList stores the name and logs in with the de_lian_tgt token. A successful
 * login saves the store id and sends the search with that id, the name and an empty path. Results
 * go to the view with the current page index, and openToH5 fetches a fresh cookie id and store id
 * for opening a web page.
 */
package com.pelbelor.dllive.products.pre;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.products.itf.ProductsSearchActInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.products.ProductsListBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.param.product.SearchProductParam;
import com.pelbelor.lib_network.util.TranUtil;

public class ProductsSearchActPre extends BasePresenter<ProductsSearchActInterface> {

    /**
     * Starts at page 1 with 10 rows per page. Only setPageIndex changes the index, so the caller
     * moves between pages.
     */
    private int pageIndex = 1;
    private int pageSize = 10;


    private String storeId;
    private String name;
    private ProductsSearchActInterface anInterface;
    private SearchProductParam mParam;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProductsSearchActPre(ProductsSearchActInterface anInterface) {
        this.anInterface = anInterface;
    }

    public void getProductList(String name) {
        this.name = name;
        checkLogin();
    }

    private void getProductListFromRe() {

        mParam = new SearchProductParam();
        mParam.setPageIndex(getPageIndex());
        mParam.setPageSize(pageSize);
        mParam.setPageable(true);
        // The path is always empty here. The store id comes from the login that ran just before,
        // so it is already set when this runs.
        SearchProductParam.ParamsBean paramsBean = new SearchProductParam.ParamsBean(
                "",
                getStoreId(),
                getName()
                );
        mParam.setParams(paramsBean);
        String json = GsonUtils.toJson(mParam);
        addSubscription(apiStores.requestProductsList(TranUtil.translateJson(json)), new BaseHttpSubscriber<ProductsListBean>() {

            @Override
            protected void onSuccess(ProductsListBean beans) {
                // Loading is hidden before the success check, so it also clears when a rejected
                // response leads to logOut.
                anInterface.hideLoading();
                if (beans.isSuccess()) {
                    anInterface.onGetProductListSuccess(beans,getPageIndex());
                } else {
                    // Type 0 for a rejected search, TYPE_CHECK_COOKIE for a rejected login.
                    RequestHelper.logOut(0, beans.getCode(), beans.getMessage());
                }


            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {

            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    // Must come before getProductListFromRe, which reads the store id when
                    // building the params.
                    setStoreId(loginBean.getData().getStoreId());
                    getProductListFromRe();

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

    /**
     * Logs in again for a fresh cookie id and passes it with cRid, title and the store id to the
     * view. Unlike the search path, it does not store the store id.
     */
    public void openToH5(final String cRid, final String title) {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {

            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    anInterface.onRefreshCookie(cRid, title, loginBean.getData().getCookieId(), loginBean.getData().getStoreId());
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
