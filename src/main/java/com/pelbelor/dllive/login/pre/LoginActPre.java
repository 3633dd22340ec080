/*
 * Signs a user in with two chained requests: getTgt exchanges the account and password for a TGT,
 * saves it under "de_lian_tgt" and passes it to login, which validates it. An accepted login
 * either reports loginSuccess to the view or, when the account is not yet authorized, routes to
 * "/app/login_auth". Rejected responses show the server message as a toast, and network failures
 * reach loginError.
 */
package com.pelbelor.dllive.login.pre;

import android.view.Gravity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.login.TGTBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.inter.BaseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆p层类
 */
public class LoginActPre extends BasePresenter<LoginActPre.LoginActInterface> {
    private LoginActInterface loginActItf;

    public LoginActPre(LoginActInterface loginActItf) {
        this.loginActItf = loginActItf;
    }

    /**
     * 登陆
     */
    public void login(String tgt) {
        // Can also be called directly with a stored TGT; the loading dialog is hidden on every
        // outcome.
        addSubscription(apiStores.login(tgt), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                loginActItf.hideLoading();//关闭加载弹窗
                if (bean.isSuccess()) {
                    //授权过的直接登陆，没有授权过的需要先进行授权
                    if (bean.getData().getIsAuthorization() == 1) {
                        loginActItf.loginSuccess();//登陆成功
                    } else {
                        ARouter.getInstance().build("/app/login_auth").navigation();//去授权页面
                    }
                } else {
                    ToastUtils.showShort(bean.getMessage());//请求异常下提示
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                // In both requests the failure is reported before the loading dialog is closed.
                loginActItf.loginError(e);//登陆失败的回调
                loginActItf.hideLoading();//关闭加载弹窗
            }
        });
    }

    /**
     * 获取访问令牌，成功后调用登陆接口
     *
     * @param account  用户账号
     * @param password 用户密码
     */
    public void getTgt(final String account, String password) {
        // This changes the default maker, so the same gravity also applies to later toasts that
        // use ToastUtils' defaults.
        ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);//设置toast显示位置
        loginActItf.showLoading("加载中...");//显示加载

        JSONObject object = new JSONObject();
        try {
            object.put("username", account);//用户账号
            object.put("password", password);//用户密码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addSubscription(apiStores.getTGT(account, password), new BaseHttpSubscriber<TGTBean>() {
            @Override
            protected void onSuccess(TGTBean bean) {
                loginActItf.hideLoading();//关闭加载弹窗
                // A success flag with no TGT data is treated like a rejection and only shows the
                // message.
                if (bean.isSuccess() && bean.getData() != null) {
                    SPUtils.getInstance().put("de_lian_tgt", bean.getData());//保存TGT用于重新登陆和请求数据
                    // The loading dialog is already closed at this point, so no indicator shows
                    // while the login request runs.
                    login(bean.getData());//登陆
                } else {
                    ToastUtils.showShort(bean.getMessage());//请求异常下提示
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                loginActItf.loginError(e);//登陆失败页面回调
                loginActItf.hideLoading();//关闭加载弹窗
            }
        });
    }

    public interface LoginActInterface extends BaseInterface {

        /**
         * 登陆成功
         */
        void loginSuccess();

        /**
         * 登陆失败
         *
         * @param e 失败异常
         */
        void loginError(ApiException e);
    }
}
