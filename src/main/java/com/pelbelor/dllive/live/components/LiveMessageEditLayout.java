/*
 * Inflates layout_live_message_edit straight into this horizontal LinearLayout, so its views
 * become direct children; both constructors end in the two-argument one.
 */
package com.pelbelor.dllive.live.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelbelor.dllive.R;

/**
 * Describe:直播间发送消息的输入框（输入框 et_live_msg_edit + 发送 tv_msg_send），点击底部提示后弹出
 */
public class LiveMessageEditLayout extends LinearLayout {

    public LiveMessageEditLayout(Context context) {
        this(context, null);
    }

    public LiveMessageEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        View.inflate(context, R.layout.layout_live_message_edit, this);
    }
}
