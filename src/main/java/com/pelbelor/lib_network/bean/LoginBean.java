/*
 * Gson target for the login response. Gson fills fields by name, and a key missing from the JSON
 * leaves its field null or 0.
 */
package com.pelbelor.lib_network.bean;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 登录（api/app/login）
 */
public class LoginBean extends BaseBean {
    /**
     * Null when the response has no data key, so check it before calling the getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String storeId;
        /**
         * 会话 id：H5 页面以 Cookie "SESSION=" 带上
         */
        private String cookieId;
        /**
         * 1 = 已授权
         */
        private int isAuthorization;
        /**
         * IM 账号
         */
        private String loginName;
        private String mobileNumber;
        private String storeLogo;

        public String getStoreId() {
            return storeId;
        }

        public String getCookieId() {
            return cookieId;
        }

        public int getIsAuthorization() {
            // An int rather than a boolean; a missing key reads as 0, which is not the authorized
            // value.
            return isAuthorization;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getStoreLogo() {
            return storeLogo;
        }
    }
}
