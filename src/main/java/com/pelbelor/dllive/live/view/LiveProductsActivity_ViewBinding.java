/*
 * Binds the activity's three view fields to views found by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType throws if an
 * id is missing or the view has a different type.
 */
package com.pelbelor.dllive.live.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveProductsActivity_ViewBinding implements Unbinder {
  private LiveProductsActivity target;

  public LiveProductsActivity_ViewBinding(LiveProductsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveProductsActivity_ViewBinding(LiveProductsActivity target, View source) {
    this.target = target;

    target.goodsLiveBar = Utils.findRequiredViewAsType(source, R.id.goods_live_bar, "field 'goodsLiveBar'", QMUITopBarLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_products_list, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_live_products_list, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveProductsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsLiveBar = null;
    target.mRecycler = null;
    target.mRefresh = null;
  }
}
