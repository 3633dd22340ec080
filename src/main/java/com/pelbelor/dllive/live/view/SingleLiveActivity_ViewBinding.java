/*
 * Binds SingleLiveActivity's annotated view fields by looking up each id under a source view and
 * casting it to the field's type, and unbind clears them again. The single-argument constructor
 * uses the window's decor view as the source.
 */
package com.pelbelor.dllive.live.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.pelbelor.dllive.live.widget.LiveRoomRightButtonList;
import com.pelbelor.lib_commin_ui.widget.CircleImageView;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;

public class SingleLiveActivity_ViewBinding implements Unbinder {
  private SingleLiveActivity target;

  public SingleLiveActivity_ViewBinding(SingleLiveActivity target) {
    // The decor view is the window's top view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public SingleLiveActivity_ViewBinding(SingleLiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field given in the description string.
    target.btSingleLiveBegin = Utils.findRequiredViewAsType(source, R.id.bt_single_live_begin, "field 'btSingleLiveBegin'", SuperButton.class);
    target.layoutLiveSingle = Utils.findRequiredViewAsType(source, R.id.layout_live_single, "field 'layoutLiveSingle'", RelativeLayout.class);
    target.liveBottomMessageInputHint = Utils.findRequiredViewAsType(source, R.id.live_bottom_message_input_hint, "field 'liveBottomMessageInputHint'", AppCompatTextView.class);
    target.tvLiveAudiCount = Utils.findRequiredViewAsType(source, R.id.tv_live_audi_count, "field 'tvLiveAudiCount'", TextView.class);
    target.mRecycleLiveRecommend = Utils.findRequiredViewAsType(source, R.id.recycle_live_recommend, "field 'mRecycleLiveRecommend'", RecyclerView.class);
    target.mLayoutLiveHostRecommendList = Utils.findRequiredViewAsType(source, R.id.layout_live_host_recommend_list, "field 'mLayoutLiveHostRecommendList'", LinearLayout.class);
    target.ivDp = Utils.findRequiredViewAsType(source, R.id.iv_dp, "field 'ivDp'", CircleImageView.class);
    target.tvDpName = Utils.findRequiredViewAsType(source, R.id.tv_dp_name, "field 'tvDpName'", TextView.class);
    target.mLiveRoomRightButtonList = Utils.findRequiredViewAsType(source, R.id.layout_liveRoomRightButtonList, "field 'mLiveRoomRightButtonList'", LiveRoomRightButtonList.class);
    target.ivLiveGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.iv_live_goods_recommend, "field 'ivLiveGoodsRecommend'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleLiveActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding these views after unbind.
    target.btSingleLiveBegin = null;
    target.layoutLiveSingle = null;
    target.liveBottomMessageInputHint = null;
    target.tvLiveAudiCount = null;
    target.mRecycleLiveRecommend = null;
    target.mLayoutLiveHostRecommendList = null;
    target.ivDp = null;
    target.tvDpName = null;
    target.mLiveRoomRightButtonList = null;
    target.ivLiveGoodsRecommend = null;
  }
}
