/*
 * View callbacks for StoreProductListPre: a loaded product page with its index, a completed status
 * toggle by list position, and refreshed login cookie data.
 */
package com.pelbelor.dllive.store.itf;

import com.pelbelor.lib_network.bean.store.StoreProListBean;
import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * 商品列表的interface
 */

public interface StoreProductListInterface extends BaseInterface {

    void onSuccess(StoreProListBean proStateList, int pageIndex);

    void onChangeProductsStatusSuccess(int position);

    void onRefreshCookie(String tag,String title,String cookie,String storeId);
}
