/*
 * Finds the four views that LiveTrailerActivity marks with @BindView and stores them in its
 * fields, failing if any id is missing or has another type. unbind sets those fields back to null
 * and may run only once.
 */
package com.pelbelor.dllive.live.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LiveTrailerActivity_ViewBinding implements Unbinder {
  private LiveTrailerActivity target;

  @UiThread
  public LiveTrailerActivity_ViewBinding(LiveTrailerActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveTrailerActivity_ViewBinding(LiveTrailerActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.trailer_list_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.layout_recycle_live_trailer, "field 'mRecycle'", RecyclerView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.layout_close_live_trailer_detail, "field 'tvClose'", RelativeLayout.class);
    target.tvBeginLive = Utils.findRequiredViewAsType(source, R.id.layout_begin_live_trailer_detail, "field 'tvBeginLive'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTrailerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecycle = null;
    target.tvClose = null;
    target.tvBeginLive = null;
  }
}
