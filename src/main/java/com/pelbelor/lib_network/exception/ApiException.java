/*
 * Wraps a failure and reuses its message as its own, so the cause passed in must not be null.
 */
package com.pelbelor.lib_network.exception;

/**
 * @describe 请求失败（网络、HTTP 状态或解析错误），原因在 getCause()
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
