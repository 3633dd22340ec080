/*
 * data is a single string; a response without it leaves getData returning null.
 */
package com.pelbelor.lib_network.bean.login;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 获取TGT（api/app/tickets），data 为 TGT
 */
public class TGTBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
