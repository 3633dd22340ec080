/*
 * View contract for the products screen, which receives the category response once its presenter's
 * login check and request succeed.
 */
package com.pelbelor.dllive.products.itf;

import com.pelbelor.lib_network.bean.products.CategoryBean;
import com.pelbelor.lib_network.inter.BaseInterface;

public interface ProductsFragInterface extends BaseInterface {

    void onGetCategorySuccess(CategoryBean beans);
}
