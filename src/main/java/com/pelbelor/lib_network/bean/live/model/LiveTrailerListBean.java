/*
 * Gson target for a paged notice list. data holds a total count and rows, and each row has a log
 * id, name, description, start time and URL, all strings.
 */
package com.pelbelor.lib_network.bean.live.model;

import com.pelbelor.lib_network.bean.BaseBean;

import java.util.List;

/**
 * @describe 预告直播列表（api/live/notice/list）
 */
public class LiveTrailerListBean extends BaseBean {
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

        /**
         * Null, not empty, when the key is missing.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String logId;
            private String name;
            private String liveDesc;
            private String startTime;
            private String liveUrl;

            public String getLogId() {
                return logId;
            }

            public String getName() {
                return name;
            }

            public String getLiveDesc() {
                return liveDesc;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getLiveUrl() {
                return liveUrl;
            }
        }
    }
}
