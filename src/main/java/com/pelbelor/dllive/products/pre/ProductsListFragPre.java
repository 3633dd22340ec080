/*
 * Fetches pages of products for one category list, product details, and fresh login data for a web
 * page, each behind a login request made with the de_lian_tgt token stored in SPUtils. Callers set
 * the page index and selection type, then call getProductList with a path. The successful login
 * stores the store id, which the list query then reads together with the path and type.
 * getProductDetail follows the same pattern through checkLogin2, keeping the product id and row
 * position in fields until the detail response arrives. Results go to the view interface, and
 * rejected logins go to RequestHelper.logOut.
 */
package com.pelbelor.dllive.products.pre;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.products.itf.ProductsListFragInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.products.ProductsDetailBean;
import com.pelbelor.lib_network.bean.products.ProductsListBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.param.product.ProductListParam;
import com.pelbelor.lib_network.util.TranUtil;

public class ProductsListFragPre extends BasePresenter<ProductsListFragInterface> {


    /**
     * Selection type values. The list adapter compares each row against TYPE_STRAIGHT to pick its
     * price layout, and the chosen type is sent in the list query.
     */
    public static int TYPE_STRAIGHT = 2;//直供
    public static int TYPE_PRODUCTS = 1;//供货

     /**
      * Paging starts at page 1 with 10 rows. Only setPageIndex changes the index, so the caller
      * sets it before each request.
      */
     private int pageIndex = 1;
     private int pageSize = 10;
    private String path;
    private int selectionType;
    private String storeId;
    private ProductsListFragInterface anInterface;
    private ProductListParam mParam;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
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

    public int getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public ProductsListFragPre(ProductsListFragInterface anInterface) {
        this.anInterface = anInterface;
    }

    /**
     * Stores the path before the login so the query built after it uses this value.
     */
    public void getProductList(String path) {
        this.path = path;
        checkLogin();
    }

    private void getProductListFromRe() {

        // A new param object is built for every request, so nothing from a previous page carries
        // over.
        mParam = new ProductListParam();
        mParam.setPageIndex(pageIndex);
        mParam.setPageSize(pageSize);
        mParam.setPageable(true);
        ProductListParam.ParamsBean paramsBean = new ProductListParam.ParamsBean(
               path,
                getStoreId(),
                getSelectionType());

        mParam.setParams(paramsBean);
        // The param object is serialized with Gson and passed through TranUtil.translateJson
        // before being handed to requestProductsList.
        String json = GsonUtils.toJson(mParam);
        addSubscription(apiStores.requestProductsList(TranUtil.translateJson(json)), new BaseHttpSubscriber<ProductsListBean>() {

            @Override
            protected void onSuccess(ProductsListBean beans) {
                if (beans.isSuccess()) {
                    // Reads pageIndex when the response arrives, so the view receives any change
                    // the caller made in between.
                    anInterface.onGetProductListSuccess(beans,getPageIndex());
                } else {
                    RequestHelper.logOut(0, beans.getCode(), beans.getMessage());
                }
                // Hides loading after either outcome, including the logOut branch.
                anInterface.hideLoading();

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
                    // The store id must be stored before getProductListFromRe, which reads it
                    // through getStoreId into the query params.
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
     * Logs in again to get a fresh cookieId and passes it on with cRid, title and the store id.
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


    /**
     * Held from getProductDetail until the detail response. A later call made before that response
     * overwrites both fields, and the callback reports whatever was stored last.
     */
    private String productId;
    private int position;
    public void getProductDetail(int pos, String productId) {
        this.productId = productId;
        this.position = pos;
        checkLogin2();
    }

    /**
     * Same login check as checkLogin, but it continues to the detail request instead of the list.
     */
    private void checkLogin2() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {

            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    setStoreId(loginBean.getData().getStoreId());
                    getProductDetailPre();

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

    private void getProductDetailPre(){
        addSubscription(apiStores.requestProductDetail(getStoreId(),productId), new BaseHttpSubscriber<ProductsDetailBean>() {
            @Override
            protected void onSuccess(ProductsDetailBean bean) {
                // Loading is hidden first. A rejected detail response shows the server message as
                // a toast instead of going through logOut as list responses do.
                anInterface.hideLoading();
                if (bean.isSuccess()) {
                    anInterface.onGetProductDetailSuccess(position,bean.getData());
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

}
