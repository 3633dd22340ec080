/*
 * A numeric text field that caps how many characters it accepts and reports each change to one
 * listener. It also reports a clear event when the text becomes empty, and a completion event when
 * the length reaches the cap. The cap is fixed once in the constructor from the layout's
 * android:maxLength. That one value drives both the length filter and the completion check, so the
 * two always agree.
 */
package com.pelbelor.lib_commin_ui.widget.edittext.verify;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：内容变化、清空以及输满位数时通知监听
 */
public class VerifyCodeEditText extends AppCompatEditText {
    /**
     * Namespace under which the platform's own attributes sit, needed to read maxLength from the
     * raw AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * 验证码位数，取布局中的android:maxLength，默认6位
     */
    private final int mFigures;
    private OnInputListener mOnInputListener;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view built in code has no attributes and gets 6; getAttributeIntValue also returns 6
        // when the layout leaves maxLength out.
        mFigures = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        // setFilters replaces the whole filter array with one LengthFilter of mFigures, so text
        // can never grow past the completion length.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFigures)});
        // Set after super, so it overrides any inputType given in the layout.
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        mOnInputListener = onInputListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Changes made while no listener is set are not queued; a listener set later hears only
        // later changes.
        if (mOnInputListener == null) {
            return;
        }
        String code = text.toString();
        // onChange fires first on every change, then at most one of onClear or onComplete. With
        // mFigures 6, typing the sixth digit gives onChange("123456") then onComplete("123456");
        // deleting everything gives onChange("") then onClear().
        mOnInputListener.onChange(code);
        if (code.isEmpty()) {
            mOnInputListener.onClear();
        } else if (code.length() == mFigures) {
            mOnInputListener.onComplete(code);
        }
    }

    /**
     * Callbacks run synchronously inside onTextChanged, on the thread that changed the text.
     */
    public interface OnInputListener {
        /**
         * 输满位数
         */
        void onComplete(String text);

        /**
         * 内容被清空
         */
        void onClear();

        /**
         * 内容变化
         */
        void onChange(String text);
    }
}
