/*
 * data is a single string read as sent; it is null when the key is missing.
 */
package com.pelbelor.lib_network.bean.login;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 注册验证码，data 为验证码
 */
public class RegisterCodeBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
