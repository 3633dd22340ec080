/*
 * Minimal paged query: page size, page index and store id, each set separately, with 0 or null
 * when left unset.
 */
package com.pelbelor.lib_network.param.msg;

/**
 * @describe 分页请求参数（交易明细、已结束直播）
 */
public class TradeListInfoParam {
    private int pageSize;
    private int pageIndex;
    private String storeId;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
