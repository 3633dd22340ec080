package com.pelbelor.lib_network.bean.msg;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 订单状态（api/transaction/info）
 */
public class TradingInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
