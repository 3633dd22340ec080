/*
 * Paged product-selection query with an explicit pageable flag and a nested filter of path, store
 * id and selection type.
 */
package com.pelbelor.lib_network.param.product;

/**
 * @describe 选品列表请求参数
 */
public class ProductListParam {
    private int pageIndex;
    private int pageSize;
    /**
     * Stays false unless setPageable(true) is called.
     */
    private boolean pageable;
    private ParamsBean params;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageable(boolean pageable) {
        this.pageable = pageable;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Every filter field is required by its only constructor; a null path or store id is stored as
     * given.
     */
    public static class ParamsBean {
        private String path;
        private String storeId;
        private int selectionType;

        public ParamsBean(String path, String storeId, int selectionType) {
            this.path = path;
            this.storeId = storeId;
            this.selectionType = selectionType;
        }
    }
}
