/*
 * View contract for product search, receiving result pages with their page index and refreshed
 * cookie data for opening a web page.
 */
package com.pelbelor.dllive.products.itf;

import com.pelbelor.lib_network.bean.products.ProductsListBean;
import com.pelbelor.lib_network.inter.BaseInterface;

public interface ProductsSearchActInterface extends BaseInterface {

    void onRefreshCookie(String cRid, String title, String cookieId, String storeId);
    void onGetProductListSuccess(ProductsListBean productsListBean,int pageIndex);
}
