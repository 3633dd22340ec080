/*
 * data is a single string id read with getData; it is null when the key is missing.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 保存直播预告（api/live/notice），data 为 logId
 */
public class LiveSaveTrailerBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
