/*
 * View contract for the product detail screen; adds nothing to BaseInterface.
 */
package com.pelbelor.dllive.products.itf;

import com.pelbelor.lib_network.inter.BaseInterface;

public interface ProductsDetailActInterface extends BaseInterface {
}
