/*
 * Fills ProductsSearchAct's four bound view fields by looking each id up in a view tree, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that tree.
 */
package com.pelbelor.dllive.products.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProductsSearchAct_ViewBinding implements Unbinder {
  /**
   * Bound screen; set to null on unbind, and that null also marks the binding as used.
   */
  private ProductsSearchAct target;

  @UiThread
  public ProductsSearchAct_ViewBinding(ProductsSearchAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductsSearchAct_ViewBinding(ProductsSearchAct target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent or of another type; the quoted text names the field
    // in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar_pro_search, "field 'topBar'", QMUITopBarLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_products_search, "field 'etSearch'", ClearEditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_search_products, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_search_products_list, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsSearchAct target = this.target;
    // A second unbind throws, and the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etSearch = null;
    target.mRecycler = null;
    target.mRefresh = null;
  }
}
