/*
 * data is a single string read as sent; it is null when the key is missing.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe IM用户签名（api/live/usersig），data 为 userSig
 */
public class LiveIMUserSignBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
