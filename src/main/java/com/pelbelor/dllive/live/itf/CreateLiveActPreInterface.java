/*
 * Result callbacks for creating a live or saving a scheduled one. The loading-dialog calls used by
 * the presenter come from BaseInterface.
 */
package com.pelbelor.dllive.live.itf;

import com.pelbelor.lib_network.bean.live.LiveCreateBean;
import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * <pre>
 *     desc   : 创建直播 数据回调
 * </pre>
 */
public interface CreateLiveActPreInterface extends BaseInterface {


    void onLiveCreateSuccess(LiveCreateBean liveCreateBean);


    void onImgUrlGetSuccess(String url);

    void onSaveTrailerLiveSuccess(String liveId);

}
