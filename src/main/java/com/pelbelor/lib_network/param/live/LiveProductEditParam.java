/*
 * Paged query for the products of one live record, selected by log id and store id. There are
 * setters only, and unset ints stay 0.
 */
package com.pelbelor.lib_network.param.live;

/**
 * @describe 编辑直播商品列表请求参数
 */
public class LiveProductEditParam {
    private String logId;
    private int pageIndex;
    private int pageSize;
    private String storeId;

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
