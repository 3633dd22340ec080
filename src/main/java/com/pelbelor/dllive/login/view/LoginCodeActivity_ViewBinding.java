/*
 * Links nine view fields of LoginCodeActivity to views looked up by id in a root view, and clears
 * them again. The one-argument constructor uses the activity window's decor view as the root, so
 * the content view must already be set. Each lookup is required: a missing id or a view of another
 * type throws, naming the quoted field in the message. unbind nulls every field and the stored
 * target, and the null target makes a second unbind throw IllegalStateException.
 */
package com.pelbelor.dllive.login.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;
import com.pelbelor.lib_commin_ui.widget.edittext.verify.VerifyCodeEditText;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target, View source) {
    this.target = target;

    // Lookups run one after another, so a failure partway leaves the earlier fields assigned and
    // the later ones untouched.
    target.loginCodeBar = Utils.findRequiredViewAsType(source, R.id.login_code_bar, "field 'loginCodeBar'", QMUITopBarLayout.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_login_code_get_code, "field 'tvGetCode'", TextView.class);
    target.tvLxSer = Utils.findRequiredViewAsType(source, R.id.tv_login_code_lx_ser, "field 'tvLxSer'", TextView.class);
    target.tvPassSubmit = Utils.findRequiredViewAsType(source, R.id.tv_code_pass_submit, "field 'tvPassSubmit'", TextView.class);
    target.layoutGetCode = Utils.findRequiredViewAsType(source, R.id.layout_login_get_code, "field 'layoutGetCode'", RelativeLayout.class);
    target.layoutSetPass = Utils.findRequiredViewAsType(source, R.id.layout_login_get_code_set_pass, "field 'layoutSetPass'", RelativeLayout.class);
    target.etPassReset = Utils.findRequiredViewAsType(source, R.id.et_pass_reset, "field 'etPassReset'", ClearEditText.class);
    target.vcet1 = Utils.findRequiredViewAsType(source, R.id.vcet_1, "field 'vcet1'", VerifyCodeEditText.class);
    target.tvLoginCodePassDes = Utils.findRequiredViewAsType(source, R.id.tv_login_code_pass_des, "field 'tvLoginCodePassDes'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, and that null check is what
    // marks this binding as already spent.
    this.target = null;

    target.loginCodeBar = null;
    target.tvGetCode = null;
    target.tvLxSer = null;
    target.tvPassSubmit = null;
    target.layoutGetCode = null;
    target.layoutSetPass = null;
    target.etPassReset = null;
    target.vcet1 = null;
    target.tvLoginCodePassDes = null;
  }
}
