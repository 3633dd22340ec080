/*
 * Immutable pair of an integer code and a typed payload, set only in the constructor and read back
 * through the two getters.
 */
package com.pelbelor.lib_network.event;

/**
 * @describe EventBus 事件：code 见 EventCode，data 为携带的数据
 */
public class BaseEvent<T> {
    private int code;
    private T data;

    public BaseEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
