/*
 * Gson target for store info: logo, name, URL, and two product counts.
 */
package com.pelbelor.lib_network.bean.store;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 店铺信息（api/store/phone/{storeId}）
 */
public class StoreDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String name;
        private String storeUrl;
        /**
         * 销售中商品数
         */
        private int sale;
        /**
         * 仓库中商品数
         */
        private int noSale;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public int getSale() {
            return sale;
        }

        public int getNoSale() {
            return noSale;
        }
    }
}
