/*
 * Gson target for a paged selection list. Each row has an id, name, image, shelf flag, selection
 * type and three int prices. Only isSelected has a setter, so a caller can update a row's shelf
 * state in place without reloading.
 */
package com.pelbelor.lib_network.bean.products;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 选品列表（api/product/phone/market/list/page）
 */
public class ProductsListBean extends BaseBean {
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
             * 是否已上架到本店
             */
            private boolean isSelected;
            /**
             * 2 = 直供
             */
            private int selectionType;
            /**
             * 价格单位均为分
             */
            private int minRetailPrice;
            private int minCostPrice;
            /**
             * The three prices are independent ints, and this class does not relate them to one
             * another.
             */
            private int salePrice;

            public String getProductId() {
                return productId;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public boolean getIsSelected() {
                return isSelected;
            }

            /**
             * Changes only the local row; nothing is sent to the server.
             */
            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public int getSelectionType() {
                return selectionType;
            }

            public int getMinRetailPrice() {
                return minRetailPrice;
            }

            public int getMinCostPrice() {
                return minCostPrice;
            }

            public int getSalePrice() {
                return salePrice;
            }
        }
    }
}
