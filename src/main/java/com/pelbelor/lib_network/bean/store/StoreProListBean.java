/*
 * Gson target for a paged list of store products. Each row has an id, name, image, price in fen
 * and three int codes.
 */
package com.pelbelor.lib_network.bean.store;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 店铺商品列表（api/product/distributor/list/page/phone）
 */
public class StoreProListBean extends BaseBean {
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
            private String productId;
            private String name;
            private String image;
            /**
             * 单位分
             */
            private int minRetailPrice;
            /**
             * 1 = 销售中，0 = 仓库中
             */
            private int saleStatus;
            /**
             * selectionType and productType are read as sent, with no meanings given here.
             */
            private int selectionType;
            private int productType;

            public String getProductId() {
                return productId;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public int getMinRetailPrice() {
                return minRetailPrice;
            }

            public int getSaleStatus() {
                return saleStatus;
            }

            public int getSelectionType() {
                return selectionType;
            }

            public int getProductType() {
                return productType;
            }
        }
    }
}
