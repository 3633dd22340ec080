/*
 * Drives two home-screen server flows, each of which first re-checks login by sending the token
 * stored in SPUtils under "de_lian_tgt". getCategory chains a successful login into the category
 * request and hands a successful CategoryBean to the view. getIMUserSign chains a successful login
 * into the IM user-sign request and saves the login name from the login response so it can travel
 * with the signature. That saved name is the only state shared between steps, so it must be set
 * before the sign request is sent.
 */
package com.pelbelor.dllive.base.pre;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.LiveIMUserSignBean;
import com.pelbelor.lib_network.bean.products.CategoryBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.inter.BaseInterface;

public class HomeActPre extends BasePresenter<HomeActPre.HomeActInterface> {
    /**
     * View callback passed in at construction; every result and every hideLoading call in this
     * class goes to it.
     */
    private HomeActInterface anInterface;
    /**
     * Set by checkLogin3 from a successful login response and read in getIMUserSignPre; null until
     * such a login succeeds.
     */
    private String loginName;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public interface HomeActInterface extends BaseInterface {
        void onGetCategorySuccess(CategoryBean categoryBean);

        void onGetIMUserSignSuccess(String imSign,String loginName);
    }

    public HomeActPre(HomeActInterface anInterface) {
        this.anInterface = anInterface;
    }

    /**
     * Public entry point; the category request is sent only after the login call reports success.
     */
    public void getCategory() {
        checkLogin();
    }

    private void getCategoryFromRe() {
        addSubscription(apiStores.requestCategory(), new BaseHttpSubscriber<CategoryBean>() {
            @Override
            protected void onSuccess(CategoryBean bean) {
                if (bean.isSuccess()) {
                    anInterface.onGetCategorySuccess(bean);
                } else {
                    ToastUtils.showShort("获取类目失败！");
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
                    // An unsuccessful login ends the chain here, with no callback to the view and
                    // no toast.
                    getCategoryFromRe();
                }
            }

            @Override
            protected void onFailure(ApiException e) {

            }
        });
    }

    private void checkLogin3() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                if (bean.isSuccess()) {
                    // Saved before the sign request is sent, because getIMUserSignPre reads it
                    // when that response arrives.
                    setLoginName(bean.getData().getLoginName());
                    getIMUserSignPre();
                }else{
                    // A rejected login passes the cookie-check type with the server's code and
                    // message to the logout helper, then hides loading so the view does not stay
                    // busy.
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                    anInterface.hideLoading();
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }


    /**
     * 获取 IM 用户签名
     */
    private void getIMUserSignPre() {
        addSubscription(apiStores.requestUserSign(), new BaseHttpSubscriber<LiveIMUserSignBean>() {
            @Override
            protected void onSuccess(LiveIMUserSignBean bean) {
                if (bean.isSuccess()) {
                    // Sends the signature together with the login name saved by checkLogin3.
                    anInterface.onGetIMUserSignSuccess(bean.getData(),getLoginName());
                } else {
                    // This path passes type 0 to the logout helper, unlike the cookie-check type
                    // used when login fails.
                    RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                    anInterface.hideLoading();
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    /**
     * Every call sends a new login request before the sign request; no earlier result is reused.
     */
    public void getIMUserSign() {
        checkLogin3();
    }
}
