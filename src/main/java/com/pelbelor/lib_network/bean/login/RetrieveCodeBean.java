/*
 * data is one string returned unchanged by getData; it is null when the key is absent.
 */
package com.pelbelor.lib_network.bean.login;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 找回密码验证码 / 重置密码，data 为验证码
 */
public class RetrieveCodeBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
