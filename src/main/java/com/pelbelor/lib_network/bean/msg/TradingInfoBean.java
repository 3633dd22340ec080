/*
 * Gson target for an order summary: a new-order count plus the name and time of the latest order.
 */
package com.pelbelor.lib_network.bean.msg;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 订单状态（api/transaction/info）
 */
public class TradingInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 新订单数
         */
        private int newOrder;
        private String lastProductName;
        /**
         * Kept as the server's string; it is null when the key is missing.
         */
        private String lastOrderTime;

        public int getNewOrder() {
            return newOrder;
        }

        public String getLastProductName() {
            return lastProductName;
        }

        public String getLastOrderTime() {
            return lastOrderTime;
        }
    }
}
