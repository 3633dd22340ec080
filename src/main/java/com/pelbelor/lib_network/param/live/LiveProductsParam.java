/*
 * Names one live record and store, with either a single productId or a list of productIds. The
 * setters are independent, so any field left unset stays null.
 */
package com.pelbelor.lib_network.param.live;

import java.util.List;

/**
 * @describe 直播间商品 / 推荐商品请求参数
 */
public class LiveProductsParam {
    private String liveLogId;
    private String productId;
    private List<String> productIds;
    private String storeId;

    public void setLiveLogId(String liveLogId) {
        this.liveLogId = liveLogId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
