/*
 * Binds the three views that LiveProductsEditAct marks with BindView. The constructor looks each
 * one up by id under the given root view and casts it, failing if a view is missing or of the
 * wrong type, and unbind clears them again.
 */
package com.pelbelor.dllive.live.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveProductsEditAct_ViewBinding implements Unbinder {
  private LiveProductsEditAct target;

  @UiThread
  public LiveProductsEditAct_ViewBinding(LiveProductsEditAct target) {
    // Without a root view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveProductsEditAct_ViewBinding(LiveProductsEditAct target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_edit_products_list, "field 'mRecycler'", RecyclerView.class);
    target.preEditBar = Utils.findRequiredViewAsType(source, R.id.pre_edit_bar, "field 'preEditBar'", QMUITopBarLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_edit_live_products_list, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveProductsEditAct target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.preEditBar = null;
    target.mRefresh = null;
  }
}
