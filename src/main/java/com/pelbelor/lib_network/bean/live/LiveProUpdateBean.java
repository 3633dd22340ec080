/*
 * data is a flat list of id strings rather than objects; it is null, not empty, when the response
 * has no data key.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 批量更新直播商品（api/live/update/product），data 为商品id列表
 */
public class LiveProUpdateBean extends BaseBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
