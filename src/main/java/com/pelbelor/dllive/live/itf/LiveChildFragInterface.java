/*
 * Results for the live list screen: ended lives, scheduled lives and the create-live check.
 * Loading control is inherited from BaseInterface. LiveChildFragPre calls each of these before it
 * hides loading, and it passes onCheckCanCreateLiveSuccess only true.
 */
package com.pelbelor.dllive.live.itf;

import com.pelbelor.lib_network.bean.live.LiveEndedListBean;
import com.pelbelor.lib_network.bean.live.model.LiveTrailerListBean;
import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * <pre>
 *     desc   : LiveChildFrag | 数据请求
 * </pre>
 */
public interface LiveChildFragInterface extends BaseInterface {

    /**
     * 获取已结束的直播列表
     */
    void onGetLiveEndedListSuccess(LiveEndedListBean endedListBean);


    void onCheckCanCreateLiveSuccess(boolean canCreate);


    void onGetTrailerListSuccess(LiveTrailerListBean liveTrailerListBean);
}
