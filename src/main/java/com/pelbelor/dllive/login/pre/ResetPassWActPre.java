/*
 * Requests SMS codes for password recovery and for registration, and passes each returned code
 * string to the ResetInterface view. getRetrieveCode shows the loading dialog and stores the
 * number in mobileNumber before the private request method reads it back, while getRegisterCode
 * sends its number directly. Both requests hide the loading dialog when they finish, and a
 * rejected response shows the server message as a toast.
 */
package com.pelbelor.dllive.login.pre;

import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.login.RegisterCodeBean;
import com.pelbelor.lib_network.bean.login.RetrieveCodeBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * 修改密码
 */
public class ResetPassWActPre extends BasePresenter<ResetPassWActPre.ResetInterface> {
    private ResetInterface anInterface;

    public ResetPassWActPre(ResetInterface anInterface) {
        this.anInterface = anInterface;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * 手机号码
     */
    private String mobileNumber;

    /**
     * 获取短信验证码
     *
     * @param mobileNumber 手机号码
     */
    public void getRetrieveCode(String mobileNumber) {
        anInterface.showLoading("加载中...");
        // The number must be set before getRetrieveCodePre runs, because that method reads it
        // through getMobileNumber when building the request.
        setMobileNumber(mobileNumber);
        getRetrieveCodePre();
    }

    /**
     * 获取短信验证码
     */
    private void getRetrieveCodePre() {
        addSubscription(apiStores.requestSendRetrieveCode(getMobileNumber()), new BaseHttpSubscriber<RetrieveCodeBean>() {
            @Override
            protected void onSuccess(RetrieveCodeBean bean) {
                anInterface.hideLoading();

                if (bean.isSuccess()) {
                    anInterface.onGetMSgCode(bean.getData());
                } else {
                    // Unlike LoginCodeActPre, this class shows a rejected retrieve-code response
                    // as a toast rather than passing it to RequestHelper.logOut.
                    ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                    ToastUtils.showShort(bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException ex) {
                // A network failure only hides the loading dialog; the view gets no error
                // callback.
                anInterface.hideLoading();
            }
        });
    }

    /**
     * 获取注册验证码
     *
     * @param mobileNumber 手机号码
     */
    public void getRegisterCode(String mobileNumber) {
        // No loading dialog is shown for this request, although both callbacks hide it.
        addSubscription(apiStores.requestSendRegisterCode(mobileNumber), new BaseHttpSubscriber<RegisterCodeBean>() {
            @Override
            protected void onSuccess(RegisterCodeBean registerCodeBean) {
                anInterface.hideLoading();
                if (registerCodeBean.isSuccess()) {
                    anInterface.onGetRegisterCode(registerCodeBean.getData());
                } else {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                    ToastUtils.showShort(registerCodeBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException ex) {
                anInterface.hideLoading();
            }
        });
    }

    /**
     * View contract: onGetMSgCode and onGetRegisterCode receive the data string of the matching
     * response, and the reset and register callbacks are declared here as well.
     */
    public interface ResetInterface extends BaseInterface {

        /**
         * 重置成功
         */
        void ResetSuccess();

        /**
         * 重置失败
         *
         * @param e 失败回调
         */
        void ResetError(ApiException e);

        /**
         * 注册成功
         */
        void RegisterSuccess();

        /**
         * 获取短信验证码
         */
        void onGetMSgCode(String msgCode);

        /**
         * 获取注册码
         */
        void onGetRegisterCode(String registerCode);
    }
}
