/*
 * Gson target whose data holds id strings, a signature string, store display fields and one int
 * flag. Every field is read-only once parsed.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 创建直播 / 发布预告（api/live/save, api/live/notice/start）
 */
public class LiveCreateBean extends BaseBean {
    /**
     * Null when the response has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String groupId;
        private String name;
        private String roomId;
        private String storeName;
        private String userId;
        private String storeUrl;
        /**
         * Ids are Strings, so a numeric id in the JSON is kept as text by Gson's String adapter
         * instead of being parsed into a number.
         */
        private String liveLogId;
        private String userSig;
        private String logo;
        private String loginName;
        /**
         * An int as sent; it reads as 0 when the key is missing.
         */
        private int liveRobot;

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getUserId() {
            return userId;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public String getLiveLogId() {
            return liveLogId;
        }

        public String getUserSig() {
            return userSig;
        }

        public String getLogo() {
            return logo;
        }

        public String getLoginName() {
            return loginName;
        }

        public int getLiveRobot() {
            return liveRobot;
        }
    }
}
