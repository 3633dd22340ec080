/*
 * Holds an IM order notice: a type plus content with the order count and total amount. Nothing in
 * the class assigns the fields, so they keep null and 0 unless set from outside, for example by a
 * reflective parser.
 */
package com.pelbelor.dllive.base.Im_model;

/**
 * @describe IM 实时订单消息模型（type为RealOrderNotice）
 */
public class IMRealOrderModel {
    private String type;
    private ContentBean content;

    public String getType() {
        return type;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * 视频关联总订单数
         */
        private int totalOrder;
        /**
         * 视频关联商品总成交金额
         */
        private String totalPrice;

        public int getTotalOrder() {
            return totalOrder;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
