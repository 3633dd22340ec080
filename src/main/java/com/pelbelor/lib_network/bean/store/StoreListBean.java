/*
 * Gson target whose data elements have no declared type.
 */
package com.pelbelor.lib_network.bean.store;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 门店数据（api/store/allStore）
 */
public class StoreListBean extends BaseBean {
    /**
     * With element type Object, Gson builds a LinkedTreeMap for each JSON object, a Double for
     * each number and a String for each string, so callers must cast.
     */
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
