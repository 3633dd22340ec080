package com.pelbelor.dllive.login.itf;

import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * 运营商授权
 */
public interface AuthorizationActInterface extends BaseInterface {

    /**
     * 运营商授权成功后
     */
    void onSuccess();
}
