/*
 * Gson target whose data is a flat list of name and path pairs.
 */
package com.pelbelor.lib_network.bean.products;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 商品分类（api/category/list/back/0）
 */
public class CategoryBean extends BaseBean {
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
