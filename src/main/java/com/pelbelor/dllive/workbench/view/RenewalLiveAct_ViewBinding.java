/*
 * Finds RenewalLiveAct's top bar view and assigns it, then sets it back to null on unbind.
 */
package com.pelbelor.dllive.workbench.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RenewalLiveAct_ViewBinding implements Unbinder {
  private RenewalLiveAct target;

  @UiThread
  public RenewalLiveAct_ViewBinding(RenewalLiveAct target) {
    // Uses the decor view as the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewalLiveAct_ViewBinding(RenewalLiveAct target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a QMUITopBarLayout.
    target.renewalTopBar = Utils.findRequiredViewAsType(source, R.id.renewal_top_bar, "field 'renewalTopBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewalLiveAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated unbind throws IllegalStateException.
    this.target = null;

    target.renewalTopBar = null;
  }
}
