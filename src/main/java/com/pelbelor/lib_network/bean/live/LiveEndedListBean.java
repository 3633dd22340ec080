/*
 * Gson target for a paged list. data holds a total count and a list of rows, and each row carries
 * a log id, name, URL, start time, duration, order count and amount. Nothing here checks total
 * against the size of rows, so paging logic that compares them depends on what the server sends.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 已结束直播列表（api/live/end/page）
 */
public class LiveEndedListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        /**
         * Null, not empty, when the key is missing; guard before iterating.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String logId;
            private String name;
            private String liveUrl;
            private String startTime;
            /**
             * 直播时长 HH:mm:ss
             */
            private String liveDate;
            /**
             * orderTotal is an int while totalPrice is a String, so the amount keeps whatever
             * formatting the server gives it.
             */
            private int orderTotal;
            private String totalPrice;

            public String getLogId() {
                return logId;
            }

            public String getName() {
                return name;
            }

            public String getLiveUrl() {
                return liveUrl;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getLiveDate() {
                return liveDate;
            }

            public int getOrderTotal() {
                return orderTotal;
            }

            public String getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
