/*
 * Assigns each view field of SetActivity from the view with its layout id, and sets those fields
 * back to null on unbind.
 */
package com.pelbelor.dllive.workbench;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * The one-argument form searches the window's decor view, so any view in the activity's layout
   * can be found.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error message.
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.set_top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.tvSetAbout = Utils.findRequiredViewAsType(source, R.id.tv_des_set_about_right, "field 'tvSetAbout'", TextView.class);
    target.layoutSetYhYx = Utils.findRequiredViewAsType(source, R.id.layout_set_yh_yx, "field 'layoutSetYhYx'", RelativeLayout.class);
    target.layoutSetYsZc = Utils.findRequiredViewAsType(source, R.id.layout_set_ys_zc, "field 'layoutSetYsZc'", RelativeLayout.class);
    target.layoutSetAbout = Utils.findRequiredViewAsType(source, R.id.layout_set_about, "field 'layoutSetAbout'", RelativeLayout.class);
    target.tvDesSetAbout = Utils.findRequiredViewAsType(source, R.id.tv_des_set_about, "field 'tvDesSetAbout'", TextView.class);
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields leaves this binder unusable afterwards, and the check
    // above relies on that.
    this.target = null;

    target.tvLogout = null;
    target.mTopBar = null;
    target.tvSetAbout = null;
    target.layoutSetYhYx = null;
    target.layoutSetYsZc = null;
    target.layoutSetAbout = null;
    target.tvDesSetAbout = null;
  }
}
