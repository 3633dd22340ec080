/*
 * Configures Bugly's upgrade module (Beta) and then starts Bugly. The module is set to use a
 * custom upgrade dialog layout, notification icons, the public Downloads folder for storage, and
 * one allowed host activity. It also gets lifecycle, download and upgrade-state listeners.
 * Automatic upgrade checks are switched off, so checkUpdate is the call that asks Beta for an
 * upgrade check. It relies on init having run first.
 */
package com.pelbelor.dllive.base.helper;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.pelbelor.dllive.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

/**
 * Holds only static methods and no state of its own, since all configuration lives in Beta's
 * static fields.
 */
public class BugLyManager {

    /**
     * All Beta fields are set before Bugly.init at the end, so they are in place when it runs. appId
     * is passed to Bugly.init as the app id.
     */
    public static void init(Context applicationContext, String appId,Class activityClass) {
        //设置自动初始化
        Beta.autoInit = true;

        //关闭自动检查更新
        Beta.autoCheckUpgrade = false;

        //设置初始化延时
        Beta.initDelay = 1000;

        //设置大图标（在通知栏上的图标）
        Beta.largeIconId = R.mipmap.nl_icon_launcher;

        //设置状态栏的小图标
        Beta.smallIconId = R.mipmap.nl_icon_launcher;

        //设置下载地址
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Beta.showInterruptedStrategy = false;
        // The upgrade dialog is only allowed over activities in this list, so activityClass
        // decides where it can appear.
        Beta.canShowUpgradeActs.add(activityClass);

        //设置自定义更新界面
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;

        //设置自定义更新弹窗的生命周期监听
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            // This runs when the custom dialog view is created. It finds one text view by tag and
            // another by id inside R.layout.upgrade_dialog. If the layout lacks either one, the
            // lookup returns null and setText throws.
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                //自定义提示弹窗界面初始化时的回调

                // 通过bulgy自定义弹出界面 并改文字
                TextView cancelButton = view.findViewWithTag("beta_cancel_button");
                cancelButton.setText("取");
                TextView confirmButton = view.findViewById(R.id.tv_upgrade_cancel);
                confirmButton.setText("哈");
            }

            // The remaining lifecycle callbacks are required by the interface and do nothing here.
            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
            }
        };

        //设置下载的监听回调
        Beta.downloadListener = new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                //下载完毕回调
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                //下载失败回调
            }
        };

        //升级状态监听器
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {
            }

            @Override
            public void onUpgradeFailed(boolean b) {
            }

            @Override
            public void onUpgrading(boolean b) {
            }

            @Override
            public void onDownloadCompleted(boolean b) {
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
            }
        };

        Bugly.init(applicationContext, appId, true);
    }

    /**
     * This triggers an upgrade check on demand. It should be called only after init, because init
     * sets Beta up and starts Bugly.
     */
    public static void checkUpdate() {
        LogUtils.d("检查更新", " Beta.checkUpgrade()");
        Beta.checkUpgrade();
    }


}
