/*
 * Connects LoginActivity to its layout. The constructor looks up each required view by id and
 * assigns it to the matching activity field. It also attaches click listeners to the two agreement
 * links that forward to onViewClicked. unbind undoes this: it clears the fields and detaches those
 * listeners. The two link views are kept in fields so their listeners can be removed later.
 */
package com.pelbelor.dllive.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewYsXyLogin;
  private View viewYhXyLogin;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message built from the given description if the id is missing
    // or the view has the wrong type, so layout and field must stay in step.
    target.radioBt1 = Utils.findRequiredViewAsType(source, R.id.radio_bt1, "field 'radioBt1'", RadioButton.class);
    target.radioBt2 = Utils.findRequiredViewAsType(source, R.id.radio_bt2, "field 'radioBt2'", RadioButton.class);
    target.radioBt3 = Utils.findRequiredViewAsType(source, R.id.radio_bt3, "field 'radioBt3'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_pass_word, "field 'etPassWord'", ClearEditText.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", TextView.class);
    target.tvLoginResetPassWord = Utils.findRequiredViewAsType(source, R.id.tv_login_reset_pass_word, "field 'tvLoginResetPassWord'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.checkboxLoginEyes = Utils.findRequiredViewAsType(source, R.id.checkbox_login_eyes, "field 'checkboxLoginEyes'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_ys_xy_login, "method 'onViewClicked'");
    viewYsXyLogin = view;
    // The debouncing listener suppresses repeat clicks in quick succession, so one tap opens one
    // page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yh_xy_login, "method 'onViewClicked'");
    viewYhXyLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target marks this binding as spent, so a second unbind call throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioBt1 = null;
    target.radioBt2 = null;
    target.radioBt3 = null;
    target.radioGroup = null;
    target.etAccount = null;
    target.etPassWord = null;
    target.btSubmit = null;
    target.tvLoginResetPassWord = null;
    target.tvRegister = null;
    target.checkboxLoginEyes = null;

    // Removing the listeners breaks the link from these views back to the activity held by the
    // anonymous listeners.
    viewYsXyLogin.setOnClickListener(null);
    viewYsXyLogin = null;
    viewYhXyLogin.setOnClickListener(null);
    viewYhXyLogin = null;
  }
}
