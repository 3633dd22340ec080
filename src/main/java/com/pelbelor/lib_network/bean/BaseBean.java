package com.pelbelor.lib_network.bean;

/**
 * @describe 所有接口返回的公共部分：{"code":0,"message":"操作成功","data":...,"success":true}
 */
public class BaseBean {
    /**
     * 0 when the request succeeded; callers hand any other value to RequestHelper.logOut.
     */
    private int code;
    private String message;
    /**
     * Read from the response as sent, like code; neither is derived from the other.
     */
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
