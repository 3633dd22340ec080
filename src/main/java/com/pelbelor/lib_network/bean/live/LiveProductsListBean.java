/*
 * Gson target for a paged list of products that can be chosen for a live. Each row pairs product
 * fields with selection state. index, isliveProduct and sort have setters, so a picking screen can
 * change them locally. maxSort is read-only as sent.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 直播可选商品列表
 */
public class LiveProductsListBean extends BaseBean {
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
             * 建议售价，单位分
             */
            private int minRetailPrice;
            /**
             * 选中顺序
             */
            private int index;
            /**
             * 大于0 = 已选为直播商品
             */
            private int isliveProduct;
            private int sort;
            /**
             * Not updated when setSort is called, so it can fall behind local changes.
             */
            private int maxSort;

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

            public int getIndex() {
                return index;
            }

            /**
             * Stored as given, with no check against other rows; keeping indexes distinct is up to
             * the caller.
             */
            public void setIndex(int index) {
                this.index = index;
            }

            public int getIsliveProduct() {
                return isliveProduct;
            }

            /**
             * Only this field changes; index and sort are not reset along with it.
             */
            public void setIsliveProduct(int isliveProduct) {
                this.isliveProduct = isliveProduct;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getMaxSort() {
                return maxSort;
            }
        }
    }
}
