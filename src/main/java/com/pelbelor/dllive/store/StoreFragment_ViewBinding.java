/*
 * Fills StoreFragment's six bound view fields from the view tree passed in, and sets them back to
 * null on unbind. Only the two-argument constructor exists, so the caller always supplies the root
 * view.
 */
package com.pelbelor.dllive.store;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.pelbelor.lib_commin_ui.widget.CircleImageView;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; nulled on unbind, which also makes any later unbind throw.
   */
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or of another type; the quoted text names the field in that
    // error.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.layout_store_tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.layout_store_contentViewPager, "field 'mViewPager'", QMUIViewPager.class);
    target.tvStoreFragShare = Utils.findRequiredViewAsType(source, R.id.tv_store_frag_share, "field 'tvStoreFragShare'", SuperButton.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_store_frag_head, "field 'ivHead'", CircleImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_frag_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreUrl = Utils.findRequiredViewAsType(source, R.id.tv_store_frag_url, "field 'tvStoreUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mViewPager = null;
    target.tvStoreFragShare = null;
    target.ivHead = null;
    target.tvStoreName = null;
    target.tvStoreUrl = null;
  }
}
