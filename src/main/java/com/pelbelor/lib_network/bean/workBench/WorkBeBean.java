/*
 * Holds the workbench response: an outer envelope with a numeric code, a message, a success flag
 * and a nested DataBean. The DataBean carries one store's daily figures, cumulative figures, order
 * counts, service hours and branding. ApiService.requestWorkB declares this type as the result of
 * the api/work/init request for a given storeId. Both classes are plain mutable holders with no
 * logic: each getter returns its field as last set, and nothing checks code and success against
 * each other.
 */
package com.pelbelor.lib_network.bean.workBench;

/**
 * @describe 工作台相关
 */

public class WorkBeBean {


    /**
     * code : 0
     * message : 操作成功
     * data : {"daliyTurnover":0,"daliyOrder":0,"daliyProfit":0,"daliyRegistry":0,"daliyVist":0,"profit":0,"forzenProfit":0,"status":0,"startLiveService":"9:00","endLiveService":"22:00","ico":"fe32939aba804c3291f9b2e9a3886c1e.png","logo":"fe32939aba804c3291f9b2e9a3886c1e.png","storeName":"..."}
     * success : true
     */

    private int code;
    /**
     * Text from the server describing the result; the sample shows it alongside code 0 and success
     * true.
     */
    private String message;
    /**
     * Stays null until it is set, so callers should check getData for null before using any
     * DataBean getter.
     */
    private DataBean data;
    /**
     * Defaults to false when it is never set, so an absent flag reads the same as a failed call.
     */
    private boolean success;

    /**
     * Returns the numeric result code. The sample pairs 0 with success, and an unset int field is
     * also 0, so a missing code cannot be told apart from 0.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Nested payload of the workbench response. Every figure is an int; the service hours, image
     * names and store name are strings kept exactly as received, with no parsing or formatting
     * here.
     */
    public static class DataBean {
        /**
         * daliyTurnover : 0
         * daliyOrder : 0
         * daliyProfit : 0
         * daliyRegistry : 0
         * daliyVist : 0
         * profit : 0
         * forzenProfit : 0
         * status : 0
         * startLiveService : 9:00
         * endLiveService : 22:00
         * ico : fe32939aba804c3291f9b2e9a3886c1e.png
         * logo : fe32939aba804c3291f9b2e9a3886c1e.png
         * storeName : ...
         * noPayOrder : 0
         * payOrder : 0
         * deliverOrder : 0
         * refundOrder : 0
         * totalProfit : 0
         * totalAccount : 0
         */

        private int daliyTurnover;
        /**
         * Daily counters keep the spelling daliy used by the sample keys. They read 0 when never
         * set, so a missing value cannot be told apart from a real zero.
         */
        private int daliyOrder;
        private int daliyProfit;
        private int daliyRegistry;
        private int daliyVist;
        /**
         * profit and forzenProfit are separate values read through their own getters; nothing here
         * adds or subtracts one from the other.
         */
        private int profit;
        private int forzenProfit;
        /**
         * Integer status reported with the data; this class does not interpret its values.
         */
        private int status;
        /**
         * Start and end of the service window as clock text, for example 9:00 and 22:00 in the
         * sample. Comparing them needs parsing first, because plain string order puts 9:00 after
         * 22:00 ('9' sorts above '2').
         */
        private String startLiveService;
        private String endLiveService;
        /**
         * ico and logo hold what the sample shows as a bare file name ending in .png, with no host
         * or directory part.
         */
        private String ico;
        private String logo;
        private String storeName;

        /**
         * Order counts by stage, plus totals. Like the other ints, they read 0 when never set.
         */
        private int noPayOrder;
        private int payOrder;
        private int deliverOrder;
        private int refundOrder;
        private int totalProfit;
        private int totalAccount;

        public int getNoPayOrder() {
            return noPayOrder;
        }

        public void setNoPayOrder(int noPayOrder) {
            this.noPayOrder = noPayOrder;
        }

        public int getPayOrder() {
            return payOrder;
        }

        public void setPayOrder(int payOrder) {
            this.payOrder = payOrder;
        }

        public int getDeliverOrder() {
            return deliverOrder;
        }

        public void setDeliverOrder(int deliverOrder) {
            this.deliverOrder = deliverOrder;
        }

        public int getRefundOrder() {
            return refundOrder;
        }

        public void setRefundOrder(int refundOrder) {
            this.refundOrder = refundOrder;
        }

        public int getTotalProfit() {
            return totalProfit;
        }

        public void setTotalProfit(int totalProfit) {
            this.totalProfit = totalProfit;
        }

        public int getProfit() {
            return profit;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        public int getForzenProfit() {
            return forzenProfit;
        }

        public void setForzenProfit(int forzenProfit) {
            this.forzenProfit = forzenProfit;
        }

        public int getDaliyTurnover() {
            return daliyTurnover;
        }

        public void setDaliyTurnover(int daliyTurnover) {
            this.daliyTurnover = daliyTurnover;
        }

        public int getDaliyOrder() {
            return daliyOrder;
        }

        public void setDaliyOrder(int daliyOrder) {
            this.daliyOrder = daliyOrder;
        }

        public int getDaliyProfit() {
            return daliyProfit;
        }

        public void setDaliyProfit(int daliyProfit) {
            this.daliyProfit = daliyProfit;
        }

        public int getDaliyRegistry() {
            return daliyRegistry;
        }

        public void setDaliyRegistry(int daliyRegistry) {
            this.daliyRegistry = daliyRegistry;
        }

        public int getDaliyVist() {
            return daliyVist;
        }

        public void setDaliyVist(int daliyVist) {
            this.daliyVist = daliyVist;
        }

        public int getTotalAccount() {
            return totalAccount;
        }

        public void setTotalAccount(int totalAccount) {
            this.totalAccount = totalAccount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStartLiveService() {
            return startLiveService;
        }

        public void setStartLiveService(String startLiveService) {
            this.startLiveService = startLiveService;
        }

        public String getEndLiveService() {
            return endLiveService;
        }

        public void setEndLiveService(String endLiveService) {
            this.endLiveService = endLiveService;
        }


        /**
         * Returns the store name as set, or null if it was never provided.
         */
        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }
    }
}
