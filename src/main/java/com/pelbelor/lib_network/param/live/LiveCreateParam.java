/*
 * Carries the fields of a new live or trailer, plus its product list and a page-size limit, as one
 * Serializable object. The nested entries are Serializable too, so the whole object, list
 * included, can be written out. That only holds if the List given to setProducts is itself
 * serializable.
 */
package com.pelbelor.lib_network.param.live;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 创建直播 / 保存预告请求参数，也在页面之间传递
 */
public class LiveCreateParam implements Serializable {
    private String name;
    private String liveUrl;
    private String storeId;
    private String desc;
    private String noticeTime;
    /**
     * Held by reference: setProducts stores the caller's list and getProducts returns that same
     * list, so edits through either reach this object.
     */
    private List<ProductsBean> products;
    private int maxPageSize;

    public void setName(String name) {
        this.name = name;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public int getMaxPageSize() {
        return maxPageSize;
    }

    public void setMaxPageSize(int maxPageSize) {
        this.maxPageSize = maxPageSize;
    }

    /**
     * Places one product at a page and a sort position; all three values are fixed at construction
     * and are exposed only through getters.
     */
    public static class ProductsBean implements Serializable {
        private int pageIndex;
        private int sort;
        private String productId;

        public ProductsBean(int pageIndex, int sort, String productId) {
            this.pageIndex = pageIndex;
            this.sort = sort;
            this.productId = productId;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getSort() {
            return sort;
        }

        public String getProductId() {
            return productId;
        }
    }
}
