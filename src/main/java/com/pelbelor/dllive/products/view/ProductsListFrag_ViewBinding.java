/*
 * Binds ProductsListFrag's list, refresh layout and back-to-top image to their views by id,
 * checking each view's type. unbind nulls these three fields. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.pelbelor.dllive.products.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProductsListFrag_ViewBinding implements Unbinder {
  private ProductsListFrag target;

  public ProductsListFrag_ViewBinding(ProductsListFrag target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw, with the field name in the
    // message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_products, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_products_list, "field 'mRefresh'", SmartRefreshLayout.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top_products_list, "field 'ivBackTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductsListFrag target = this.target;
    // target is cleared on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.ivBackTop = null;
  }
}
