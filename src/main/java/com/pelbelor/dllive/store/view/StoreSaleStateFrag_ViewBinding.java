/*
 * ButterKnife binding: it fills the fragment's tab segment and view pager fields from the inflated
 * view by id, and fails if either view is missing or has the wrong type. unbind sets both fields
 * to null and may run only once.
 */
package com.pelbelor.dllive.store.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class StoreSaleStateFrag_ViewBinding implements Unbinder {
  private StoreSaleStateFrag target;

  @UiThread
  public StoreSaleStateFrag_ViewBinding(StoreSaleStateFrag target, View source) {
    this.target = target;

    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.layout_store_sale_state_tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.layout_store_sale_state_contentViewPager, "field 'mViewPager'", QMUIViewPager.class);
  }

  @Override
  public void unbind() {
    StoreSaleStateFrag target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mViewPager = null;
  }
}
