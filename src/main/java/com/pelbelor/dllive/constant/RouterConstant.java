/*
 * Collects string constants used across the app. It holds ARouter route paths, Intent extra names
 * for live-room screens, fixed room values, screen titles and labels, and the SharedPreferences
 * file name with its keys. As interface fields, all of them are implicitly public static final.
 */
package com.pelbelor.dllive.constant;

public interface RouterConstant {

    String ROOM_NAME = "德链直播";

    /**
     * ARouter paths start with "/", and the first segment is the group. Most routes use the "app"
     * group; the QR scanner and the shared web view use their own groups.
     */
    String RESULT_CREATE_LIVE_ACT = "/app/create_live_activity";

    /**
     * ===========================================房间相关信息==================
     */
    String RTC_CHANNEL_NAME = "0319_room01";
    /**
     * These are the Intent extra names used for live-room screens. Sender and receiver must use
     * the same hyphenated strings.
     */
    String KEY_PEER_ID = "peer-id";
    String KEY_ROOM_ID = "room-id";
    String KEY_ROOM_OWNER_ID = "room-owner-id";
    String KEY_IS_ROOM_OWNER = "is-room-owner";
    String KEY_ROOM_NAME = "room-name";
    String KEY_NICKNAME = "nick-name";
    String KEY_CREATE_ROOM = "create-room";
    String KEY_VIRTUAL_IMAGE = "virtual-image";
    String KEY_AUDIENCE_VIRTUAL_IMAGE = "audience-select-image";
    /**
     * Unlike the keys above, these are fixed values rather than extra names.
     */
    String ROOM_ID = "room_1222";
    String MY_NAME = "DemoUser";
    String TAB_KEY = "live-tab";
    int SDK_APP_ID = 0;
    int COUNTDOWN_DURATION_CONSTANTS = 5;
    /**
     * ===========================================直播相关信息==================
     */
    String BUG_LY_APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * 首页  --》首页
     */
    String RESULT_HOME_ACT = "/app/home_activity";


    // 首页  --》 我的
    String RESULT_USER_FRAG = "/app/user_fragment";
    // 设置界面
    String RESULT_SET_ACT = "/app/set_act";
    // 关于我们界面
    String RESULT_ABOUT_ACT = "/app/about_act";

    // 个人界面  --》登录界面
    String RESULT_LOGIN_ACT = "/app/login_activity";

    // 登录界面  --》网页登录界面
    String RESULT_LOGIN_COM_ACT = "/app/login_com_activity";
    // 第三方登录后 授权
    String RESULT_LOGIN_AUTH_ACT = "/app/login_auth";

    // 登录界面  --》验证码获取验证码界面
    String RESULT_LOGIN_GET_CODE_ACT = "/app/login_get_code_activity";

    // 根据上一步 --》 设置密码/忘记密码界面
    String RESULT_PASS_WORD_ACT = "/app/pass_word_activity";

    // 根据上一步 --》 体验界面登录购买
    String RESULT_PRACTICE_ACT = "/app/practice_activity";

    //====================================消息相关====================================
    // 消息 --》 好友会话页
    String RESULT_MSG_CHAT_ACT = "/app/msg_chat_act";
    // 消息 --》 交易消息页
    String RESULT_MSG_TRADE_INFO_LIST_ACT = "/app/trade_info_list_act";
    //====================================消息相关====================================

    // 会话 --》朋友信息界面
    String RESULT_FRIEND_INFO_ACT = "/app/friend_info_activity";

    // 会话 --》 二维码扫描界面
    String RESULT_QR_CODE_CAPTURE_ACT = "/qrcode/capture_activity";

    // 加载界面
    String RESULT_LOADING_ACT = "/app/loading_activity";
    // 私播直播
    String RESULT_SINGLE_HOST_LIVE_ACT = "/app/single_host_live_activity";
    // 个播直播
    String RESULT_PRODUCT_LIVE_ACT = "/app/product_live_activity";

    /**
     * Every route path must be unique, because ARouter maps each path to exactly one destination.
     */
    String RESULT_PRODUCT_LIVE_EDIT_ACT = "/app/product_live_edit_activity";
    // 预播直播
    String RESULT_TRAILER_LIVE_ACT = "/app/result_trailer_live_act";

    String RESULT_REC_GOODS_LIST_ACT = "/app/rec_goods_list_activity";

    //====================================直播页添加商品，直播预告--》添加商品相关====================================

    /**
     * 首页 --》 商品搜索界面
     */
    String RESULT_GOODS_LIST_ACT = "/app/goods_list";

    /**
     * 商品列表 --》 点击商品项目  直接到商品 详情页面
     */
    String RESULT_GOODS_DETAILS = "/app/goods_details";

    //====================================商品搜索相关====================================


    /**
     * 商品详情界面
     */
    String RESULT_PRODUCTS_DETAILS_ACT = "/app/products_details_act";

    //====================================商品模块相关====================================
    /**
     * 搜索结果页 或者 商品详细页，点击 文内链接
     */


    String RESULT_MY_WEB_VIEW_ACT = "/app/result_my_web_view_act";

    /**
     * A path is matched exactly as written, so the target's route annotation must use the same
     * string, including "sure_oder".
     */
    String RESULT_PAY_ORDER_ACT = "/app/pay_order";

    String RESULT_SURE_ORDER_ACT = "/app/sure_oder";

    String RESULT_PRODUCTS_SEARCH_ACT = "/app/products_search_act";

    /**
     * 用于h5回退，根据传值，跳转到不同页面
     */
    String RESULT_PAY_RESULT_ACT = "/app/pay_result";

    /**
     * 首页公用WebView
     */
    String RESULT_WEB_VIEW_ACT = "/webview/web_activity";

    /**
     * 加载中提示
     */
    String LOADING_DES = "加载中...";

    /**
     * These two labels are the two states of the recommend toggle.
     */
    String LIVE_RECOMMEND_DES = "推荐";
    String LIVE_CANCEL_RECOMMEND_DES = "取消推荐";

    /**
     * UI_TITLE_REGISTER and UI_TITLE_PHONE_REGISTER hold identical text.
     */
    String UI_TITLE_REGISTER = "手机快速注册";
    String UI_TITLE_SEND_CODE = "发送验证码";
    String UI_TITLE_PHONE_REGISTER = "手机快速注册";
    String UI_TITLE_AUTHORIZATION = "授权";
    String UI_TITLE_REGISTER_SUCCESS = "注册成功";
    String UI_TITLE_FORGET_PASS = "忘记密码";
    String UI_TITLE_SET_PASS = "设置密码";

    /**
     * SharedPreferences 文件名
     */
    String DL_SP_NAME = "de_lian_you_xuan";

    // 同步登录账号 电话
    String DL_PHONE_NUMBER = "de_lian_phone_number";

    // 是否同意协议
    String DL_AGREE_ZC = "de_lian_agree_zc";

    // 同步登录账号 cookie
    String DL_COOKIE = "dl_cookie_id";

    // 同步登录账号 tgt
    String DL_TGT = "de_lian_tgt";

    // 和商品分类ID一样
    String DL_XP_CATEGORY = "dl_xp_category";

    // 店铺ID
    String DL_STORE_ID = "dl_store_id";

    // 店铺LOGO
    String DL_STORE_LOGO = "de_store_logo";

    // 店标2 = 店铺的category
    String DL_STORE_2_CATEGORY = "dl_store_2_category";

    /**
     * This is a fixed absolute image address, not built on NetConstant.BASE_URL like the page
     * addresses in RedirectConstant.
     */
    String GOODS_PIC = "https://img12.360buyimg.com/n7/jfs/t2641/333/719740900/243070/12ae41d7/5721a9eeNbad56f81.jpg";
}
