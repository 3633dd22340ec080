/*
 * View callback for the live product list screen; it receives a LiveProductsListBean and gets
 * loading control from BaseInterface.
 */
package com.pelbelor.dllive.live.itf;

import com.pelbelor.lib_network.bean.live.LiveProductsListBean;
import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * <pre>
 *     desc   : 直播商品列表
 * </pre>
 */
public interface LiveProListActInterface extends BaseInterface {

    void onGetProductListSuccess(LiveProductsListBean proListBean);
}
