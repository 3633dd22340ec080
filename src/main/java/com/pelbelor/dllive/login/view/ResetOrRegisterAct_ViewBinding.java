/*
 * Looks up the activity's four views by id under a root view, checks their types and assigns them
 * to the activity's fields. unbind sets those fields back to null.
 */
package com.pelbelor.dllive.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ResetOrRegisterAct_ViewBinding implements Unbinder {
  private ResetOrRegisterAct target;

  public ResetOrRegisterAct_ViewBinding(ResetOrRegisterAct target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResetOrRegisterAct_ViewBinding(ResetOrRegisterAct target, View source) {
    this.target = target;

    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    target.barResetPass = Utils.findRequiredViewAsType(source, R.id.bar_reset_pass, "field 'barResetPass'", QMUITopBarLayout.class);
    target.tvRegSubmit = Utils.findRequiredViewAsType(source, R.id.tv_reg_submit, "field 'tvRegSubmit'", TextView.class);
    target.etResetInput = Utils.findRequiredViewAsType(source, R.id.et_reset_input_account, "field 'etResetInput'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    ResetOrRegisterAct target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftBack = null;
    target.barResetPass = null;
    target.tvRegSubmit = null;
    target.etResetInput = null;
  }
}
