/*
 * Response whose items come as a flat list. Each item holds product display fields plus a
 * recommend flag and its button text. Only recommend and recommendDesc have setters, so a caller
 * can change an item's state in place. This class does not keep the two in step, so both must be
 * set together.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 直播间商品列表（api/live/list/product）
 */
public class LiveBottomReComBean extends BaseBean {
    /**
     * The server sends this list under the key "dataX", not "data".
     */
    private List<DataBean> dataX;

    /**
     * Null, not empty, when the key is missing; guard before iterating.
     */
    public List<DataBean> getDataX() {
        return dataX;
    }

    public static class DataBean {
        private String productId;
        private String image;
        private String name;
        /**
         * 建议售价，单位分
         */
        private int minRetailPrice;
        /**
         * pageIndex and sort are kept as sent; this class does not order the list by them.
         */
        private int pageIndex;
        private int sort;
        /**
         * 商品序号，展示用
         */
        private String positionShow;
        /**
         * 按钮文字：推荐 / 取消推荐
         */
        private String recommendDesc;
        /**
         * Gson fills it from the key "recommend"; it is false when the key is missing.
         */
        private boolean recommend;

        public String getProductId() {
            return productId;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getMinRetailPrice() {
            return minRetailPrice;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getSort() {
            return sort;
        }

        public String getPositionShow() {
            return positionShow;
        }

        public String getRecommendDesc() {
            return recommendDesc;
        }

        /**
         * Changes only the text; recommend is left untouched.
         */
        public void setRecommendDesc(String recommendDesc) {
            this.recommendDesc = recommendDesc;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }
    }
}
