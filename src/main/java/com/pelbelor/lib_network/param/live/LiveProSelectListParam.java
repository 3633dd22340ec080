/*
 * Paged query for products to attach to a live. It reuses StoreProdParam.ParamsBean, so its filter
 * has exactly the same sale status, store id and path fields as the store list.
 */
package com.pelbelor.lib_network.param.live;

import com.pelbelor.lib_network.param.StoreProdParam;

/**
 * @describe 直播选择商品列表请求参数
 */
public class LiveProSelectListParam {
    private int pageIndex;
    private int pageSize;
    private StoreProdParam.ParamsBean params;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParams(StoreProdParam.ParamsBean params) {
        this.params = params;
    }
}
