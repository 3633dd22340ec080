/*
 * Butter Knife binder that looks up the top bar, the progress bar and the web view container by id
 * and assigns them to the activity's fields. The one-argument constructor uses the window's decor
 * view as the search root. unbind nulls the fields, and a second call throws
 * IllegalStateException.
 */
package com.pelbelor.dllive.base.webview;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

public class MyWebViewAct_ViewBinding implements Unbinder {
  private MyWebViewAct target;

  public MyWebViewAct_ViewBinding(MyWebViewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWebViewAct_ViewBinding(MyWebViewAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    MyWebViewAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContainer = null;
    target.mProgressBar = null;
    target.mTopBarLayout = null;
  }
}
