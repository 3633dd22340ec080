/*
 * Request to change the shelf status of several products at once, by id list and product type.
 */
package com.pelbelor.lib_network.param.store;

import java.util.List;

/**
 * @describe 商品上下架请求参数
 */
public class StoreUpOrDownParam {
    /**
     * 1 = 上架，0 = 下架
     */
    private int status;
    private List<String> productIds;
    private int productType;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
