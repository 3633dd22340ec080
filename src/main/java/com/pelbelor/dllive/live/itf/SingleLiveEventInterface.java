/*
 * Events a single live room sends to its view: changes in the visitor count and side-panel
 * products being recommended, cancelled or removed. Unlike the screen callbacks, it does not
 * extend BaseInterface.
 */
package com.pelbelor.dllive.live.itf;

import com.pelbelor.lib_network.bean.live.LiveBottomReComBean;

/**
 * <pre>
 *     desc   : 单一直播间 事件回调
 * </pre>
 */
public interface SingleLiveEventInterface {

    void onVisitNumChangedLiveRoom(long visitNum);

    //以下侧边推荐商品
    void onRecommendProducts(LiveBottomReComBean.DataBean dataBean);

    void onCancelProducts(LiveBottomReComBean.DataBean dataBean);

    void onRemoveProducts(LiveBottomReComBean.DataBean dataBean);

}
