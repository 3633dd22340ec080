/*
 * Fetches the store's product categories in two chained requests: a login call with the token kept
 * in SPUtils yields the store id, which the category request then uses. A successful response goes
 * to StoreSaleStateFragItf.onProStateCategorySuccess. An unsuccessful response from either request
 * goes to RequestHelper.logOut.
 */
package com.pelbelor.dllive.store.pre;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.store.itf.StoreSaleStateFragItf;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.store.StoreSaleStateBean;
import com.pelbelor.lib_network.exception.ApiException;

public class StoreSaleStateFragPre extends BasePresenter<StoreSaleStateFragItf> {


    private StoreSaleStateFragItf anInterface;
    /**
     * Set only from the login response, just before the category request reads it.
     */
    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public StoreSaleStateFragPre(StoreSaleStateFragItf anInterface) {
        this.anInterface = anInterface;
    }


    /**
     * Always logs in again first, so each call sends two requests in order.
     */
    public void getStoreCategory() {
        checkLogin();
    }

    private void getCategoryFromRe() {
        addSubscription(apiStores.requestStoreCategory(getStoreId()), new BaseHttpSubscriber<StoreSaleStateBean>() {
            @Override
            protected void onSuccess(StoreSaleStateBean bean) {
                if (bean.isSuccess()) {
                    anInterface.onProStateCategorySuccess(bean);
                } else {
                    // Passes type 0, whereas an unsuccessful login passes TYPE_CHECK_COOKIE.
                    RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {

            }
        });

    }

    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                if (bean.isSuccess()) {
                    // The store id must be stored before getCategoryFromRe runs, because that
                    // request reads it from the field.
                    setStoreId(bean.getData().getStoreId());
                    getCategoryFromRe();
                } else {
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {

            }
        });
    }

}
