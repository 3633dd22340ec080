/*
 * A GradientDrawable built by fromAttributeSet from android:colorAccent, which recomputes its
 * corner radius on every bounds change.
 */
package com.pelbelor.lib_commin_ui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 两端为半圆的背景，填充色取android:colorAccent
 */
public class RoundDrawable extends GradientDrawable {

    public static RoundDrawable fromAttributeSet(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.colorAccent});
        RoundDrawable drawable = new RoundDrawable();
        // Gray is the fallback when the attribute has no value; the TypedArray is recycled right
        // after it is read.
        drawable.setColor(array.getColor(0, Color.GRAY));
        array.recycle();
        return drawable;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Example: 200 by 60 bounds give radius 30, so the 60-high ends become full semicircles.
        setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2f);
    }
}
