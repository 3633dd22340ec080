/*
 * Binds and releases the four views of MsgTradeInfoActivity by id. The one-argument constructor
 * searches the activity's window decor view, and the two-argument one searches a given root. Each
 * lookup casts the found view to the field's type and fails if the id is absent. unbind clears the
 * stored target before nulling all four fields, so a second call throws IllegalStateException.
 */
package com.pelbelor.dllive.message.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MsgTradeInfoActivity_ViewBinding implements Unbinder {
  private MsgTradeInfoActivity target;

  public MsgTradeInfoActivity_ViewBinding(MsgTradeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgTradeInfoActivity_ViewBinding(MsgTradeInfoActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_trade_info, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_trade_info_list, "field 'mRefresh'", SmartRefreshLayout.class);
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back_in_trade, "field 'ivLeftBack'", ImageView.class);
    target.tvTopBar = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title_trade, "field 'tvTopBar'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgTradeInfoActivity target = this.target;
    // This guard is what stops the fields from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.ivLeftBack = null;
    target.tvTopBar = null;
  }
}
