/*
 * Looks up the views for AboutActivity's annotated fields and assigns them, then clears them again
 * on unbind.
 */
package com.pelbelor.dllive.workbench.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the whole window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name in its message if the id is absent or the view has another
    // type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.about_top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.tvAboutDesBb = Utils.findRequiredViewAsType(source, R.id.tv_about_des_bb, "field 'tvAboutDesBb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of running twice.
    this.target = null;

    target.mTopBar = null;
    target.tvAboutDesBb = null;
  }
}
