/*
 * Runs operator authorization as two chained requests: the TGT saved under "de_lian_tgt" is first
 * checked again through the login API, and only an accepted login triggers the authorization
 * request. The view passed to the constructor receives onSuccess when authorization is accepted. A
 * rejected authorization goes to RequestHelper.logOut, and a network failure in either request
 * just hides the loading indicator.
 */
package com.pelbelor.dllive.login.pre;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.login.itf.AuthorizationActInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.BaseBean;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.exception.ApiException;

public class AuthorizationActPre extends BasePresenter<AuthorizationActInterface> {

    private AuthorizationActInterface anInterface;

    public AuthorizationActPre(AuthorizationActInterface anInterface) {
        this.anInterface = anInterface;
    }

    /**
     * 运营商授权
     */
    public void authorizationAccount() {
        checkLogin();
    }

    /**
     * 先用保存的TGT登陆校验，失败则退出登陆，成功再进行授权
     */
    private void checkLogin() {
        // The saved TGT is the one LoginActPre.getTgt stores under this key after a successful
        // token request.
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt"))
                , new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            authorizationAccountPre();
                        } else {
                            // A rejected login logs the user out with TYPE_CHECK_COOKIE as the first
                            // argument, and authorization is not attempted.
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException ex) {
                        // Only the failure callbacks in this class call hideLoading; neither
                        // success branch does.
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * 请求运营商授权
     */
    private void authorizationAccountPre() {
        addSubscription(apiStores.requestAuthorization(), new BaseHttpSubscriber<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                if (bean.isSuccess()) {
                    anInterface.onSuccess();
                } else {
                    // Unlike the login check, a rejected authorization passes 0 as the first
                    // logOut argument, along with the server's code and message.
                    RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException ex) {
                anInterface.hideLoading();
            }
        });
    }
}
