/*
 * An image view that clips all its drawing to a rounded rectangle the size of the view. The corner
 * radius comes from getRadius, which is 6dp in pixels unless a subclass overrides it.
 */
package com.pelbelor.lib_commin_ui.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 圆角图片
 */
public class RadiusImageView extends AppCompatImageView {
    /**
     * Reused on every draw so that onDraw does not allocate.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 圆角半径，单位px
     */
    protected float getRadius() {
        // dp2px scales by screen density, so at density 3.0 the 6dp radius is 18px.
        return ConvertUtils.dp2px(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so that size changes take effect; it covers the full bounds and
        // ignores padding.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, getRadius(), getRadius(), Path.Direction.CW);
        // The clip has to come before super.onDraw, or the image would draw unclipped.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
