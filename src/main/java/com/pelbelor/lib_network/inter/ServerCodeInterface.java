/*
 * Callback that receives the int code carried by a server response.
 */
package com.pelbelor.lib_network.inter;

public interface ServerCodeInterface {
    /* 服务器code */
    void onServerCode(int code);
}
