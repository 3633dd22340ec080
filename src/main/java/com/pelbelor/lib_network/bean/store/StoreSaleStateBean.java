/*
 * Gson target whose data is a flat list of name and path pairs, the same shape as CategoryBean.
 */
package com.pelbelor.lib_network.bean.store;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 店铺分类（api/category/list/front/{storeId}/0）
 */
public class StoreSaleStateBean extends BaseBean {
    /**
     * Null, not empty, when the key is missing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String path;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
