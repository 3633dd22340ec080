/*
 * View callback for the live product edit screen; it receives a LiveProductsListBean and gets
 * loading control from BaseInterface.
 */
package com.pelbelor.dllive.live.itf;

import com.pelbelor.lib_network.bean.live.LiveProductsListBean;
import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * <pre>
 *     desc   : 直播商品 编辑
 * </pre>
 */
public interface LiveProEditActInterface extends BaseInterface {

    void onEditLiveProSuccess(LiveProductsListBean proBean);
}
