/*
 * Gson target for a paged transaction list. data holds a total count and rows, and each row is one
 * order line: a status code, order id, creation time, image, product and SKU names, count and paid
 * amount. All fields are read-only once parsed.
 */
package com.pelbelor.lib_network.bean.msg;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 交易明细列表（api/transaction/list/info）
 */
public class TradeListInfoBean extends BaseBean {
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

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * 1 = 新订单，其它 = 售后订单
             */
            private int status;
            private String orderId;
            private String createTime;
            private String image;
            private String productName;
            private String skuName;
            /**
             * An int count; it reads as 0 when the key is missing.
             */
            private int productCount;
            /**
             * 实付金额，单位分
             */
            private int realPrice;

            public int getStatus() {
                return status;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getImage() {
                return image;
            }

            public String getProductName() {
                return productName;
            }

            public String getSkuName() {
                return skuName;
            }

            public int getProductCount() {
                return productCount;
            }

            public int getRealPrice() {
                return realPrice;
            }
        }
    }
}
