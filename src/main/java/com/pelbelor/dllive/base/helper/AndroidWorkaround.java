package com.pelbelor.dllive.base.helper;

import android.view.View;

/**
 * 软键盘弹出或收起时，按可见区域调整内容视图的高度
 */
public class AndroidWorkaround {

    /**
     * @param content the activity's android.R.id.content view, after its layout is set
     */
    public static void assistActivity(View content) {
        AndroidBug5497Workaround.assistActivity(content);
    }
}
