/*
 * View contract for a product list page. Its presenter reports fetched pages with the requested
 * page index, detail results with the row position, and refreshed login cookies for opening a web
 * page.
 */
package com.pelbelor.dllive.products.itf;

import com.pelbelor.lib_network.bean.products.ProductsDetailBean;
import com.pelbelor.lib_network.bean.products.ProductsListBean;
import com.pelbelor.lib_network.inter.BaseInterface;

public interface ProductsListFragInterface extends BaseInterface {

    void onRefreshCookie(String cRid, String title, String cookieId, String storeId);

    void onGetProductListSuccess(ProductsListBean productsListBean,int pageIndex);

    void onGetProductDetailSuccess(int position, ProductsDetailBean.DataBean bean);
}
