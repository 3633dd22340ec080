/*
 * Gson target whose data holds only a shelf flag.
 */
package com.pelbelor.lib_network.bean.products;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 产品详情（api/phone/product/market）
 */
public class ProductsDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 是否已上架到本店
         */
        private boolean isSelected;

        public boolean getIsSelected() {
            return isSelected;
        }
    }
}
