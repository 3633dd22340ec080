/*
 * Application entry point that sets up the app's libraries once per process: routing, utilities,
 * image loading, the shared TRTC instance, Bugly and TUIKit, in that order. It keeps a static
 * reference to itself so any code can reach the TRTCCloud held here.
 */
package com.pelbelor.dllive.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.pelbelor.dllive.base.helper.BugLyManager;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.dllive.constant.RouterConstant;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.trtc.TRTCCloud;

public class MyApplication extends Application {

    /**
     * Gates ARouter's log and debug modes in onCreate; read only there, so it must be set before
     * onCreate runs to have an effect.
     */
    public static boolean isDebug;

    private static MyApplication mApplication;

    /**
     * Returns null until onCreate has run and assigned mApplication.
     */
    public static MyApplication getInstance() {
        return mApplication;
    }

    private TRTCCloud mTRTCCloud;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("执行 application");
        mApplication = this;
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // ARouter's debug switches are applied before init, as the library requires for them to
        // take effect.
        ARouter.init(this);
        Utils.init(this);
        ImageLoaderManager.getInstance().init(getApplicationContext());
        initTXSSLive();
        initBUGly();
        initTUIKit();
    }

    private void initBUGly() {
        // Passes HomeActivity.class as the activity Bugly uses.
        BugLyManager.init(getApplicationContext(), RouterConstant.BUG_LY_APP_ID, HomeActivity.class);
    }

    private void initTXSSLive() {
        // Uses the TRTC SDK's process-wide shared instance; trtCCloud() returns this same object,
        // or null before onCreate.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());

    }

    public TRTCCloud trtCCloud() {
        return mTRTCCloud;
    }

    private void initTUIKit() {
        // Fills TUIKit's config with default SDK, face and general settings before init, so init
        // reads these objects.
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        // placeholder: Tencent IM SDKAppID
        TUIKit.init(this, RouterConstant.SDK_APP_ID, configs);
    }
}
