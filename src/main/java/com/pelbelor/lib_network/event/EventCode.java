/*
 * Fixed int codes that tag EventBus events, grouped by number range: 1001 and 1002 for tests, 4001
 * and 4002 for handler exceptions and network logging, and 5002 to 5032 for live-room and store
 * product updates.
 */
package com.pelbelor.lib_network.event;

/**
 * @describe 所有EventBus的code
 */

public interface EventCode {
    int CODE_TEST = 1001;//测试
    int CODE_STICK_TEST = 1002;//测试Sticky

    int CODE_LIVE_RECOMMEND_GOODS_UPDATE = 5002;//直播推荐商品更新
    int CODE_LIVE_PRODUCTS_SELECTED_NUMBER = 5003;//直播按住商品减少

    int CODE_LIVE_RECOMMEND_GOODS_UPDATE_ONLY_ONE = 5011;//直播推荐商品只更新一条
    int CODE_STORE_PRODUCTS_UP_TOTAL= 5013;//直播商品库列表返回直播间，更新总数
    int CODE_LIVE_RECOMMEND_GOODS_UPDATE_CLEAN = 5012;//直播推荐商品更新并清空
    int CODE_STORE_PRODUCTS_DOWN_TOTAL=5014;//直播间列表返回
    int CODE_LIVE_CREATE_BEAN_TO_SINGLE=5021;//创建直播bean返回

    int CODE_STORE_PRODUCT_CHANGED=5031;//商品状态改变
    int CODE_PRODUCTS_PRODUCT_CHANGED=5032;//商品管理状态改变

    int HANDLER_EXCEPTION = 4001;
    int NET_LOG_CODE = 4002;//网络写入日志
}
