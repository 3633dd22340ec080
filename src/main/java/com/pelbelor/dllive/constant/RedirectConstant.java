/*
 * Holds the addresses of web pages. One redirect endpoint on NetConstant.BASE_URL opens different
 * pages depending on a tag, and the tag strings are listed here. Fixed agreement pages are built
 * on the same base. As interface fields, all of these are implicitly public static final.
 */
package com.pelbelor.dllive.constant;

import com.pelbelor.lib_network.NetConstant;

/**
 * H5页面地址
 */
public interface RedirectConstant {
    /**
     * H5页面跳转地址，按tag区分页面
     */
    String URL_REDIRECT_OF_H5 = NetConstant.BASE_URL + "api/phone/product/redirect";

    //====================================H5页面跳转流程相关====================================
    String URL_H5_TAG_ALL_ORDER_DETAIL = "allorderlist";// 所有订单列表页面
    String URL_H5_TAG_WAIT_PAY_DETAIL = "nopayorderlist";// 待付款订单列表页面
    String URL_H5_TAG_WAIT_SEND_DETAIL = "payorderlist";// 待派送订单列表页面
    String URL_H5_TAG_WAIT_CHARGE_PRODUCT_DETAIL = "delorderlist";// 待收货订单列表页面
    String URL_H5_TAG_RETURN_PRODUCT_DETAIL = "refoundorderlist";// 退换货订单列表页面

    /**
     * Tags are passed as exact, case-sensitive strings. These two use camelCase, unlike the
     * lowercase list tags above.
     */
    String URL_H5_TAG_ORDER_DETAIL_DETAIL = "orderDetail";// 订单详情页面
    String URL_H5_TAG_REFUND_DETAIL_DETAIL = "refundDetail";// 售后详情页面

    /**
     * Each tag string must match exactly what the redirect endpoint expects, including its
     * spelling.
     */
    String URL_H5_TAG_STRAIGHT_EARNINGS_DETAIL = "selectionDetail";// 甄选订单列表页面
    String URL_H5_TAG_PRODUCTS = "marketdetail";// 商品详情页面
    String URL_H5_TAG_UP_DETAILS = "updatedetail";// 上品详情页面
    String URL_H5_TAG_STORE_PRODUCTS_DETAIL = "shopdetail";// 店铺商品详情页面
    String URL_H5_TAG_STORE_PRODUCTS_FX = "savedetail";// 店铺商品分享页面
    String URL_H5_TAG_ACCUMULATED_EARNINGS_DETAIL = "profitdetail";// 累积收益界面

    //    ====================================协议 相关====================================
    String URL_H5_USER_AGREEMENT = NetConstant.BASE_URL + "phone/pages/text/userAgreement";// 用户协议
    /**
     * Unlike the redirect endpoint, these agreement paths sit directly under BASE_URL without the
     * "api/" prefix.
     */
    String URL_H5_USER_PRIVACY = NetConstant.BASE_URL + "phone/pages/text/privacy";// 隐私协议
    String URL_H5_LIVE_AGREEMENT = NetConstant.BASE_URL + "phone/pages/text/liveagreement";// 直播协议
    String URL_H5_LOGIN_AUTH = NetConstant.BASE_URL + "phone/pages/text/userAuthText";// 授权登录
//    ====================================协议 相关====================================
}
