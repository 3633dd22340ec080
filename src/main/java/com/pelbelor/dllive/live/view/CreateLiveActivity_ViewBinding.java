/*
 * Finds each annotated view of CreateLiveActivity by its id under a source view and stores it in
 * the matching field. findRequiredViewAsType fails if a view is missing or has the wrong type,
 * with the field name in its message. unbind() clears every field and the stored activity, so it
 * can run only once per binding.
 */
package com.pelbelor.dllive.live.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CreateLiveActivity_ViewBinding implements Unbinder {
  private CreateLiveActivity target;

  /**
   * When no source view is given, lookups search the activity window's decor view, which covers
   * the whole content of the activity.
   */
  public CreateLiveActivity_ViewBinding(CreateLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in the constructor, so every field is assigned before the activity can use the
   * binding.
   */
  public CreateLiveActivity_ViewBinding(CreateLiveActivity target, View source) {
    this.target = target;

    target.btBeginLive = Utils.findRequiredViewAsType(source, R.id.bt_live_create, "field 'btBeginLive'", SuperButton.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.create_live_topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.etLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_live_create_title, "field 'etLiveTitle'", ClearEditText.class);
    target.mLayoutXz = Utils.findRequiredViewAsType(source, R.id.layout_live_create_xz, "field 'mLayoutXz'", ConstraintLayout.class);
    target.tvLiveCreateProNum = Utils.findRequiredViewAsType(source, R.id.tv_live_create_pro_num, "field 'tvLiveCreateProNum'", TextView.class);
    target.ivAddPic = Utils.findRequiredViewAsType(source, R.id.iv_live_create_add_pic, "field 'ivAddPic'", ImageView.class);
    target.mCheckBoxXy = Utils.findRequiredViewAsType(source, R.id.checkbox_live_create_com_xy, "field 'mCheckBoxXy'", CheckBox.class);
    target.tvLiveCreateLiveXy = Utils.findRequiredViewAsType(source, R.id.tv_live_create_live_xy, "field 'tvLiveCreateLiveXy'", TextView.class);
    target.tvLiveCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_live_create_time, "field 'tvLiveCreateTime'", TextView.class);
    target.mLayoutLiveDate = Utils.findRequiredViewAsType(source, R.id.layout_live_date_time_xz, "field 'mLayoutLiveDate'", ConstraintLayout.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc_live_create, "field 'etDesc'", ClearEditText.class);
    target.mLayoutLiveTrailerDesc = Utils.findRequiredViewAsType(source, R.id.layout_live_trailer_desc, "field 'mLayoutLiveTrailerDesc'", RelativeLayout.class);
    target.tvDescLength = Utils.findRequiredViewAsType(source, R.id.tv_live_trailer_desc_length, "field 'tvDescLength'", TextView.class);
  }

  /**
   * Clearing the fields drops the activity's references to its views. Any code that touches these
   * fields afterwards sees null.
   */
  @Override
  public void unbind() {
    CreateLiveActivity target = this.target;
    // A second call finds target already null and throws, which makes double unbinding fail
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, which is what makes the check above catch
    // repeated calls.
    this.target = null;

    target.btBeginLive = null;
    target.mTopBar = null;
    target.etLiveTitle = null;
    target.mLayoutXz = null;
    target.tvLiveCreateProNum = null;
    target.ivAddPic = null;
    target.mCheckBoxXy = null;
    target.tvLiveCreateLiveXy = null;
    target.tvLiveCreateTime = null;
    target.mLayoutLiveDate = null;
    target.etDesc = null;
    target.mLayoutLiveTrailerDesc = null;
    target.tvDescLength = null;
  }
}
