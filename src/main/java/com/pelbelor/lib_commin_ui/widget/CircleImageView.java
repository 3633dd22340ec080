/*
 * Gives RadiusImageView half the shorter side as radius; a 100 by 80 view returns 40. The value is
 * read from the current size, so it is 0 before layout.
 */
package com.pelbelor.lib_commin_ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelbelor.lib_commin_ui.widget.image.RadiusImageView;

/**
 * 圆形图片
 */
public class CircleImageView extends RadiusImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}
