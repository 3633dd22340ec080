/*
 * Connects LiveChildFrag's view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up each of the seven views by id and expected type, failing with a
 * message that names the field when a view is missing or of the wrong type. unbind may be called
 * only once: the second call finds target already null and throws.
 */
package com.pelbelor.dllive.live.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveChildFrag_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LiveChildFrag target;

  public LiveChildFrag_ViewBinding(LiveChildFrag target, View source) {
    this.target = target;

    target.btCreateLive = Utils.findRequiredViewAsType(source, R.id.bt_create_live, "field 'btCreateLive'", SuperButton.class);
    target.mLayoutLiveCre = Utils.findRequiredViewAsType(source, R.id.layout_live_frag_cre, "field 'mLayoutLiveCre'", ConstraintLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_live_item_products, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_live_item_list, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLayoutLiveList = Utils.findRequiredViewAsType(source, R.id.layout_live_list, "field 'mLayoutLiveList'", ConstraintLayout.class);
    target.mRecyclerTrailer = Utils.findRequiredViewAsType(source, R.id.recycler_live_trailer_item_products, "field 'mRecyclerTrailer'", RecyclerView.class);
    target.mRefreshTrailer = Utils.findRequiredViewAsType(source, R.id.refresh_live_item_trailer_list, "field 'mRefreshTrailer'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveChildFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the null check above.
    this.target = null;

    target.btCreateLive = null;
    target.mLayoutLiveCre = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLayoutLiveList = null;
    target.mRecyclerTrailer = null;
    target.mRefreshTrailer = null;
  }
}
