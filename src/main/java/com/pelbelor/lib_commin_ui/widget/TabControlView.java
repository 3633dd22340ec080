/*
 * RadioGroup that accepts a typeface through HasTypeface, but setTypeface does nothing with it, so
 * the child buttons keep their own text style.
 */
package com.pelbelor.lib_commin_ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.pelbelor.lib_commin_ui.inter.HasTypeface;

public class TabControlView extends RadioGroup implements HasTypeface {


    public TabControlView(Context context) {
        super(context);
    }

    @Override
    public void setTypeface(Typeface typeface) {

    }
}
