/*
 * Links AuthorizationActivity's three view fields to views found by id under a root view, and
 * unlinks them in unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup is required, so a missing id or a wrong view type throws with the quoted field name.
 */
package com.pelbelor.dllive.login.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AuthorizationActivity_ViewBinding implements Unbinder {
  private AuthorizationActivity target;

  public AuthorizationActivity_ViewBinding(AuthorizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationActivity_ViewBinding(AuthorizationActivity target, View source) {
    this.target = target;

    target.tvAuthSumB = Utils.findRequiredViewAsType(source, R.id.tv_auth_sum_b, "field 'tvAuthSumB'", TextView.class);
    target.authBar = Utils.findRequiredViewAsType(source, R.id.auth_bar, "field 'authBar'", QMUITopBarLayout.class);
    target.tvAuthXy = Utils.findRequiredViewAsType(source, R.id.tv_auth_xy, "field 'tvAuthXy'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorizationActivity target = this.target;
    // Nulling the target marks the binding as spent, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthSumB = null;
    target.authBar = null;
    target.tvAuthXy = null;
  }
}
