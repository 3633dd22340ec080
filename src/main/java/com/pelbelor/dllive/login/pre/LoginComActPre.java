/*
 * Presenter that only keeps the LoginComInterface view given to it; it issues no requests, and the
 * interface adds nothing to BaseInterface.
 */
package com.pelbelor.dllive.login.pre;

import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * 登陆公共方法p层类
 */
public class LoginComActPre extends BasePresenter<LoginComActPre.LoginComInterface> {
    private LoginComInterface anInterface;

    public LoginComActPre(LoginComInterface anInterface) {
        this.anInterface = anInterface;
    }

    public interface LoginComInterface extends BaseInterface {

    }

}
