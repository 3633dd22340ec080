/*
 * Drives the SMS code, password reset and registration requests of the login screens and reports
 * each result to the view given to the constructor. The public reset and retrieve-code methods
 * show the loading dialog and copy their arguments into the mobileNumber, password and code
 * fields. They then call a private method that reads those fields back to build the request, so
 * the setters must run first. Every request hides the loading dialog when it completes. Rejected
 * responses show the server message as a toast, except for the retrieve-code request, which goes
 * to RequestHelper.logOut.
 */
package com.pelbelor.dllive.login.pre;

import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.login.itf.LoginCodeActInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.BaseBean;
import com.pelbelor.lib_network.bean.login.RegisterCodeBean;
import com.pelbelor.lib_network.bean.login.RetrieveCodeBean;
import com.pelbelor.lib_network.exception.ApiException;

/**
 * 获取验证码
 */
public class LoginCodeActPre extends BasePresenter<LoginCodeActInterface> {

    private LoginCodeActInterface anInterface;

    public LoginCodeActPre(LoginCodeActInterface anInterface) {
        this.anInterface = anInterface;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
     * 用户密码
     */
    private String password;

    /**
     * 短信验证码
     */
    private String code;

    /**
     * 获取短信验证码
     *
     * @param mobileNumber 手机号码
     */
    public void getRetrieveCode(String mobileNumber) {
        anInterface.showLoading("加载中...");
        // getRetrieveCodePre reads the number back from this field rather than taking it as a
        // parameter.
        setMobileNumber(mobileNumber);
        getRetrieveCodePre();
    }

    /**
     * 获取短信验证码
     */
    private void getRetrieveCodePre() {
        // The arguments are read when the request is built, so a later setter call does not change
        // a request that has already been issued.
        addSubscription(apiStores.requestSendRetrieveCode(getMobileNumber()), new BaseHttpSubscriber<RetrieveCodeBean>() {
            @Override
            protected void onSuccess(RetrieveCodeBean bean) {
                anInterface.hideLoading();

                if (bean.isSuccess()) {
                    anInterface.onGetMSgCode(bean.getData());
                } else {
                    // A rejected code request is passed to logOut with 0 as its first argument
                    // instead of being shown as a toast, unlike the other requests here.
                    RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException ex) {
                anInterface.hideLoading();
            }
        });
    }

    /**
     * 重置密码
     */
    public void reSetPwd(String mobileNumber, String password, String code) {
        anInterface.showLoading("加载中...");
        setMobileNumber(mobileNumber);
        setPassword(password);
        setCode(code);
        reSetPwdPre();
    }

    /**
     * 重置密码
     */
    private void reSetPwdPre() {
        addSubscription(apiStores.requestReSetPwd(getMobileNumber(), getPassword(), getCode())
                , new BaseHttpSubscriber<RetrieveCodeBean>() {

                    @Override
                    protected void onSuccess(RetrieveCodeBean bean) {
                        anInterface.hideLoading();

                        if (bean.isSuccess()) {
                            anInterface.onReSetSuccess();
                        } else {
                            // Gravity is reset on the default maker before the toast, so the
                            // message uses that position.
                            ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException ex) {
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
        // Unlike getRetrieveCode, no loading dialog is shown here, though both callbacks hide it;
        // the number is passed straight through and is not stored.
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
     * Registers with the given user name, password and code; like getRegisterCode, it neither
     * shows loading nor stores its arguments in the fields.
     */
    public void registerAccount(String userName, String password, String code) {
        addSubscription(apiStores.requestRegister(userName, password, code), new BaseHttpSubscriber<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                anInterface.hideLoading();
                if (baseBean.isSuccess()) {
                    anInterface.onRegisterSuccess();
                } else {
                    // The toast uses whatever gravity the default maker was last given.
                    ToastUtils.showShort(baseBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException ex) {
                anInterface.hideLoading();
            }
        });
    }


}
