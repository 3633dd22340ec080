/*
 * View callbacks for the SMS code, registration code, password reset and registration flows, each
 * invoked by LoginCodeActPre once its request succeeds.
 */
package com.pelbelor.dllive.login.itf;

import com.pelbelor.lib_network.inter.BaseInterface;

public interface LoginCodeActInterface extends BaseInterface{
    /**
     * 获取短信验证码
     */
    void onGetMSgCode(String msgCode);

    /**
     * 获取注册码
     */
    void onGetRegisterCode(String registerCode);

    /**
     * 重置成功
     */
    void onReSetSuccess();

    /**
     * 注册成功
     */
    void onRegisterSuccess();
}
