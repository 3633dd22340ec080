/*
 * Presenter for the product detail screen; it only stores the view it is given and sends no
 * requests.
 */
package com.pelbelor.dllive.products.pre;

import com.pelbelor.dllive.products.itf.ProductsDetailActInterface;
import com.pelbelor.lib_network.BasePresenter;

public class ProductsDetailActPre extends BasePresenter<ProductsDetailActInterface> {

    private ProductsDetailActInterface anInterface;

    public ProductsDetailActPre(ProductsDetailActInterface anInterface) {
        this.anInterface = anInterface;
    }
}
