/*
 * Gson target for one ended live. Amount and duration stay strings as sent, and the order count is
 * an int.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 已结束直播信息（api/live/log/detail）
 */
public class LiveEndedInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 成交金额，原样展示
         */
        private String totalPrice;
        /**
         * 直播时长
         */
        private String liveDate;
        /**
         * Reads 0 both when there were no orders and when the key is missing; the two cases cannot
         * be told apart.
         */
        private int orderTotal;

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getLiveDate() {
            return liveDate;
        }

        public int getOrderTotal() {
            return orderTotal;
        }
    }
}
