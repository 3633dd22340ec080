/*
 * Binds MsgChatActivity's chat_msg view to mChatLayout, searching the window decor view by default
 * or a given root. unbind nulls that field once and then throws IllegalStateException on any later
 * call, because it clears the target first.
 */
package com.pelbelor.dllive.message.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class MsgChatActivity_ViewBinding implements Unbinder {
  private MsgChatActivity target;

  public MsgChatActivity_ViewBinding(MsgChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgChatActivity_ViewBinding(MsgChatActivity target, View source) {
    this.target = target;

    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_msg, "field 'mChatLayout'", ChatLayout.class);
  }

  @Override
  public void unbind() {
    MsgChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatLayout = null;
  }
}
