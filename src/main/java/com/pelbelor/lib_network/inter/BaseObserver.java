/*
 * Success and failure callbacks that pass no result or error details.
 */
package com.pelbelor.lib_network.inter;

public interface BaseObserver {
    void onSuccess();

    void onFailure();
}
