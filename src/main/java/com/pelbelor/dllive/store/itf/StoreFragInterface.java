/*
 * View callback that receives the store detail data once StoreFragPre's login and detail requests
 * both succeed.
 */
package com.pelbelor.dllive.store.itf;

import com.pelbelor.lib_network.bean.store.StoreDetailBean;
import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * 商家页面fragment 基础interface
 */

public interface StoreFragInterface extends BaseInterface {
    void onSuccess(StoreDetailBean.DataBean dataBean);
}
