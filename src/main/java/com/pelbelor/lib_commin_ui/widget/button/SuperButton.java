/*
 * An AppCompatTextView with the two standard constructors; the one-argument form passes null
 * attributes, so all styling comes from the layout.
 */
package com.pelbelor.lib_commin_ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字按钮，背景与文字由布局设置
 */
public class SuperButton extends AppCompatTextView {

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
