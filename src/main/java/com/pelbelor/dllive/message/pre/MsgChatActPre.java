/*
 * Fetches the instant-messaging user signature after first confirming the session: a login with
 * the stored token must succeed before the signature request is sent, and the signature string is
 * delivered to the view. This presenter never shows the loading indicator, only hides it, on each
 * way the chain ends.
 */
package com.pelbelor.dllive.message.pre;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.message.itf.MsgChatActInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.LiveIMUserSignBean;
import com.pelbelor.lib_network.exception.ApiException;

public class MsgChatActPre extends BasePresenter<MsgChatActInterface> {

    private MsgChatActInterface anInterface;

    public MsgChatActPre(MsgChatActInterface anInterface) {
        this.anInterface = anInterface;
    }

    /**
     * The login result is used only as a gate; none of its data is kept.
     */
    private void checkLogin3() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    getIMUserSignPre();
                } else {
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                    anInterface.hideLoading();
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });

    }

    private void getIMUserSignPre() {
        addSubscription(apiStores.requestUserSign(), new BaseHttpSubscriber<LiveIMUserSignBean>() {
            @Override
            protected void onSuccess(LiveIMUserSignBean liveIMUserSignBean) {

                anInterface.hideLoading();

                if (liveIMUserSignBean.isSuccess()) {
                    anInterface.onGetIMUserSignSuccess(liveIMUserSignBean.getData());
                } else {
                    // A refused signature response passes 0 as the logout type, unlike the login
                    // step.
                    RequestHelper.logOut(0, liveIMUserSignBean.getCode(), liveIMUserSignBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    /**
     * The public entry point always goes through the login check first, so every successful call
     * costs two requests.
     */
    public void getIMUserSign() {
        checkLogin3();
    }

}
