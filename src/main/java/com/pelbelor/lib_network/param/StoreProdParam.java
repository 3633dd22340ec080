/*
 * Holds a paged query for store products: a page number, a page size and a nested filter of sale
 * status, store id and an optional path. The fields are filled only through setters and
 * constructors, and no getters are declared.
 */
package com.pelbelor.lib_network.param;

/**
 * @describe 店铺商品列表请求参数
 */
public class StoreProdParam {
    /**
     * Unset ints stay 0 and an unset params stays null; nothing here checks page ranges.
     */
    private int pageIndex;
    private int pageSize;
    private ParamsBean params;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {
        private int saleStatus;
        private String storeId;
        private String path;

        /**
         * Leaves path null; the three-argument constructor is the only way to give it a value.
         */
        public ParamsBean(int saleStatus, String storeId) {
            this.saleStatus = saleStatus;
            this.storeId = storeId;
        }

        public ParamsBean(int saleStatus, String storeId, String path) {
            this.saleStatus = saleStatus;
            this.storeId = storeId;
            this.path = path;
        }
    }
}
