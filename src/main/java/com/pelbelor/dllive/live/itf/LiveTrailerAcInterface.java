/*
 * Results for the scheduled-live screen: starting the live, its products, its detail and stopping
 * it. The product callback gets the whole reply bean and also a separate list of its DataBean
 * items. Implementers can use either one without unpacking the other. Loading control comes from
 * BaseInterface.
 */
package com.pelbelor.dllive.live.itf;

import com.pelbelor.lib_network.bean.BaseBean;
import com.pelbelor.lib_network.bean.live.LiveBottomReComBean;
import com.pelbelor.lib_network.bean.live.LiveCreateBean;
import com.pelbelor.lib_network.bean.live.LiveTrailerDetailBean;
import com.pelbelor.lib_network.inter.BaseInterface;

import java.util.List;

/**
 * <pre>
 *     desc   : 直播预告 数据回调接口
 * </pre>
 */
public interface LiveTrailerAcInterface extends BaseInterface {


    void onStartTrailerLiveSuccess(LiveCreateBean liveCreateBean);

    void onGetLiveTrailerProductSuccess(LiveBottomReComBean productBean, List<LiveBottomReComBean.DataBean> detailList);

    void onGetLiveTrailerDetailSuccess(LiveTrailerDetailBean liveTrailerDetailBean);

    void onStopTrailerLiveSuccess(BaseBean baseBean);
}
