package com.pelbelor.lib_network.bean.openid;

//账户授权
public class AuthorizeBean {

}
