/*
 * Binds LiveFragment's tab segment, view pager and top bar from the inflated layout by id and
 * type, and sets them to null on unbind. A second unbind throws IllegalStateException because the
 * first call clears target.
 */
package com.pelbelor.dllive.live.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.layout_live_tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.layout_live_contentViewPager, "field 'mViewPager'", ViewPager.class);
    target.liveBar = Utils.findRequiredViewAsType(source, R.id.live_bar, "field 'liveBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so reuse is caught by the null check above.
    this.target = null;

    target.mTabSegment = null;
    target.mViewPager = null;
    target.liveBar = null;
  }
}
