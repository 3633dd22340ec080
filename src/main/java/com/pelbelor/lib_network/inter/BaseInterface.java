/*
 * Callbacks that show a loading indicator with tip text and hide it again.
 */
package com.pelbelor.lib_network.inter;

public interface BaseInterface {
    /* 显示加载进度条 */
    void showLoading(String tip);

    /*  隐藏加载进度条  */
    void hideLoading();
}
