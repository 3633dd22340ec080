// Stand-in for TUIKit's ToastUtil (Tencent IM UI kit; not served).
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {

    /** Shows a short toast, from any thread; nothing before TUIKit.init. */
    public static void toastShortMessage(final String message) {
        final Context context = TUIKit.getAppContext();
        if (context == null) return;
        Runnable show = () -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
