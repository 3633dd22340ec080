/*
 * Not a response envelope: the outer class has no fields, and RowsBean declares none, so a parsed
 * rows list only yields a count.
 */
package com.pelbelor.lib_network.bean.store;

import java.util.List;

/**
 * @describe 店铺商品缓存
 */
public class StoreProStateBean {
    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

        }
    }
}
