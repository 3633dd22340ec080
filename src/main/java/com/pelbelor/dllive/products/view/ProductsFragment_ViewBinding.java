/*
 * Binds ProductsFragment's six view fields to views found by id under the given root view,
 * checking each view's type. unbind sets every field back to null and drops the target. A second
 * unbind call throws IllegalStateException.
 */
package com.pelbelor.dllive.products.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class ProductsFragment_ViewBinding implements Unbinder {
  private ProductsFragment target;

  public ProductsFragment_ViewBinding(ProductsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.layout_products_tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.layout_products_contentViewPager, "field 'mViewPager'", ViewPager.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.layout_products_search, "field 'mSearch'", RelativeLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar_pro_search_frag, "field 'topBar'", QMUITopBarLayout.class);
    target.tvTabParentStraight = Utils.findRequiredViewAsType(source, R.id.tv_tab_parent_straight, "field 'tvTabParentStraight'", TextView.class);
    target.tvTabParentProducts = Utils.findRequiredViewAsType(source, R.id.tv_tab_parent_products, "field 'tvTabParentProducts'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsFragment target = this.target;
    // target is nulled below, so a repeated unbind reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mViewPager = null;
    target.mSearch = null;
    target.topBar = null;
    target.tvTabParentStraight = null;
    target.tvTabParentProducts = null;
  }
}
