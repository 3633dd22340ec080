/*
 * Declares one method through which a widget takes a Typeface, so font code can treat every
 * implementing view the same way.
 */
package com.pelbelor.lib_commin_ui.inter;

import android.graphics.Typeface;

/**
 * 可以设置字体的控件
 */
public interface HasTypeface {
    void setTypeface(Typeface typeface);
}
