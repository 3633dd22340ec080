package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 已结束直播列表（api/live/end/page）
 */
public class LiveEndedListBean extends BaseBean {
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

        }
    }
}
