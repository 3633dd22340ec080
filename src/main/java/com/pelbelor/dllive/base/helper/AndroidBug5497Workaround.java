/*
 * Keeps an activity's content child sized to the part of the window that is still visible, so the
 * soft keyboard does not cover it. A private instance is created for each content view and
 * registers a global-layout listener on the first child. On each layout pass it measures the
 * visible display frame. Only when that height differs from the last one does it set the child's
 * layout height and request a new layout, then remember the new height for the next comparison.
 */
package com.pelbelor.dllive.base.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {


    /**
     * 软键盘弹出或收起时，按可见区域调整内容视图的高度
     *
     * @param activity
     */
    public static void assistActivity(Activity activity) {
        assistActivity(activity.findViewById(android.R.id.content));
    }

    /**
     * Same as assistActivity(Activity), for the activity's content view.
     */
    public static void assistActivity(View content) {
        // The new instance is held only by the listener that its constructor registers. The cast
        // throws ClassCastException if the view is not a FrameLayout.
        new AndroidBug5497Workaround((FrameLayout) content);
    }

    private View mChildOfContent;
    /**
     * This starts at 0, so the first layout pass always resizes the child.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(FrameLayout content) {
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        // These params are changed in place by possiblyResizeChildOfContent, and requestLayout
        // makes the change take effect.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }


    private void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeight;
            // The keyboard counts as open when it hides more than a quarter of the root height.
            // With a root of 2000 and a visible height of 1200, the difference is 800, which is
            // over 500, so the height becomes 1200. With a visible height of 1900, the difference
            // is 100, so the height goes back to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出时 就不是屏幕高度的全部 而是弹起的高度的总高度
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘关闭时 恢复原始的 高度
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect frame = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(frame);
        return (frame.bottom - frame.top);
    }

}
