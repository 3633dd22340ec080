/*
 * ButterKnife binding: it fills the fragment's recycler and refresh layout fields from the
 * inflated view by id, and fails if either view is missing or has the wrong type. unbind sets both
 * fields to null and may run only once.
 */
package com.pelbelor.dllive.store.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StoreProductListFrag_ViewBinding implements Unbinder {
  private StoreProductListFrag target;

  @UiThread
  public StoreProductListFrag_ViewBinding(StoreProductListFrag target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_store_products, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_store_products_list, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoreProductListFrag target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
  }
}
