/*
 * Gson target for one notice's detail. Description, cover, name, start time and store URL all stay
 * strings as sent.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 预告直播详情（api/live/notice/detail）
 */
public class LiveTrailerDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String liveDesc;
        /**
         * 封面图
         */
        private String liveUrl;
        private String name;
        /**
         * yyyy-MM-dd HH:mm
         */
        private String startTime;
        private String storeUrl;

        public String getLiveDesc() {
            return liveDesc;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStoreUrl() {
            return storeUrl;
        }
    }
}
