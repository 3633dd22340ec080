/*
 * Loads product categories for the products screen in two chained requests. getCategory first logs
 * in with the token kept in SPUtils under de_lian_tgt, and only a successful login starts the
 * category request, whose result goes to the view. A rejected login or category response is passed
 * to RequestHelper.logOut with its code and message. A request failure only hides the loading
 * indicator.
 */
package com.pelbelor.dllive.products.pre;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.products.itf.ProductsFragInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.products.CategoryBean;
import com.pelbelor.lib_network.exception.ApiException;

public class ProductsFragPre extends BasePresenter<ProductsFragInterface> {

    private ProductsFragInterface anInterface;

    public ProductsFragPre(ProductsFragInterface anInterface) {
        this.anInterface = anInterface;
    }


    public void getCategory() {
        checkLogin();
    }

    private void getCategoryFromRe() {
        addSubscription(apiStores.requestCategory(), new BaseHttpSubscriber<CategoryBean>() {
            @Override
            protected void onSuccess(CategoryBean beans) {
                if (beans.isSuccess()) {
                    anInterface.onGetCategorySuccess(beans);
                } else {
                    // Uses type 0 here, unlike the login rejection, which passes
                    // TYPE_CHECK_COOKIE.
                    RequestHelper.logOut(0,beans.getCode(),beans.getMessage());
                }

            }

            @Override
            protected void onFailure(ApiException e) {
                // Failures only hide loading; no category callback follows.
                anInterface.hideLoading();
            }
        });
    }


    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {

            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    getCategoryFromRe();
                } else {
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE,loginBean.getCode(),loginBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });

    }

}
