/*
 * View callback that receives the category response after StoreSaleStateFragPre's login and
 * category requests succeed.
 */
package com.pelbelor.dllive.store.itf;

import com.pelbelor.lib_network.bean.store.StoreSaleStateBean;
import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * 首页商品fragment的接口
 */

public interface StoreSaleStateFragItf extends BaseInterface {
    void onProStateCategorySuccess(StoreSaleStateBean bean);
}
