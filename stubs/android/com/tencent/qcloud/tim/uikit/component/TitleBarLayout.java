// Stand-in for TUIKit's TitleBarLayout (Tencent IM UI kit; not served): back icon, title, right icon, built in code.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Both icons start without an image, so the back button is an empty touch area until it is given a
 * drawable, whereas TUIKit's title bar shows a back arrow by default.
 */
public class TitleBarLayout extends LinearLayout {

    private final ImageView leftIcon;
    private final TextView middleTitle;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int padding = size / 4;
        leftIcon = new ImageView(context);
        leftIcon.setPadding(padding, padding, padding, padding);
        leftIcon.setContentDescription("返回");
        addView(leftIcon, new LayoutParams(size, size));
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setTextColor(Color.BLACK);
        middleTitle.setTextSize(17);
        middleTitle.setSingleLine(true);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightIcon = new ImageView(context);
        rightIcon.setPadding(padding, padding, padding, padding);
        addView(rightIcon, new LayoutParams(size, size));
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
}
