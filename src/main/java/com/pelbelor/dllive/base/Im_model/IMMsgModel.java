/*
 * Envelope for IM messages: type holds one of the message-kind strings below, and content holds a
 * payload whose class depends on that kind, so readers must cast it. The three STATE_ values are
 * anchor status codes stored as strings, not numbers.
 */
package com.pelbelor.dllive.base.Im_model;

/**
 * @describe IM 消息模型
 */
public class IMMsgModel {
    public static final String HOST_STATE = "AnchorStatus";
    public static final String HOST_MSG = "AnchorMessage";
    public static final String AUDIENCE_COUNT = "AudienceCount";
    public static final String AUDIENCE_MSG = "AudienceMessage";
    public static final String RECOMMEND_PRODUCT = "RecommendProduct";
    public static final String CANCEL_PRODUCT = "CancelProduct";
    public static final String UPDATE_PRODUCT = "UpdateProduct";
    public static final String DEL_PRODUCT = "DelProduct";
    public static final String NEW_ORDER_NOTICE = "NewOrderNotice";
    public static final String REAL_ORDER_NOTICE = "RealOrderNotice";
    /**
     * The wire value "KickOffUser" differs from the constant's name, so search by the string when
     * matching messages.
     */
    public static final String REMOVE_ACCOUNT = "KickOffUser";
    public static final String STATE_BACK = "1";
    public static final String STATE_LEAVE = "0";
    public static final String STATE_OVER = "2";
    private String type;
    /**
     * Declared as Object, so after parsing it may be any shape; check its class before casting.
     */
    private Object content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
