/*
 * Batch change to a live's products: a record id, an operation type, a page-size limit, a store, a
 * single productId and a list of entries.
 */
package com.pelbelor.lib_network.param.live;

import java.util.List;

/**
 * @describe 批量更新直播商品请求参数
 */
public class LiveUpdateProductParam {
    private String liveLogId;
    /**
     * 1 = 添加，2 = 删除
     */
    private int type;
    private int maxPageSize;
    private String storeId;
    private String productId;
    private List<ProductsBean> products;

    public void setLiveLogId(String liveLogId) {
        this.liveLogId = liveLogId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMaxPageSize(int maxPageSize) {
        this.maxPageSize = maxPageSize;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Has the same three fields as LiveCreateParam.ProductsBean but is a distinct type, neither
     * Serializable nor readable through getters, so entries of the two cannot be swapped.
     */
    public static class ProductsBean {
        private int pageIndex;
        private int sort;
        private String productId;

        public ProductsBean(int pageIndex, int sort, String productId) {
            this.pageIndex = pageIndex;
            this.sort = sort;
            this.productId = productId;
        }
    }
}
