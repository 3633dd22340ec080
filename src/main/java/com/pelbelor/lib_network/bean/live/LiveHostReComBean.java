/*
 * A plain mutable holder that does not extend BaseBean, so it has no code, message or success.
 * Every field has a setter and can be filled by hand. price is a String, so any formatting happens
 * before setPrice.
 */
package com.pelbelor.lib_network.bean.live;

/**
 * @describe 主播端展示的推荐商品
 */
public class LiveHostReComBean {
    private String goodsUrl;
    private String showPosition;
    private String price;
    private String productId;

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(String showPosition) {
        this.showPosition = showPosition;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
