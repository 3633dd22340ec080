package com.pelbelor.dllive;

import com.pelbelor.dllive.base.MyApplication;
import com.pelbelor.lib_network.NetConstant;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's application as Robolectric installs it: ARouter finds its route roots by scanning the APK's dex
 * files, which Robolectric has not, so the route cache that ARouter reads instead is laid first, as the
 * installed app would have it (version name and code as in the manifest).
 */
public class TestApp extends MyApplication {
    private static final String[] ROOTS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$lib_webview",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app"};

    @Override
    public void onCreate() {
        Set<String> roots = new HashSet<>();
        for (String root : ROOTS) {
            try {
                Class.forName(root);
                roots.add(root);
            } catch (ClassNotFoundException ignored) {
                // a route root that is not built yet
            }
        }
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                .putString("LAST_VERSION_NAME", "1.0").putInt("LAST_VERSION_CODE", 1)
                .putStringSet("ROUTER_MAP", roots).commit();
        // Bugly's reports and update check go to this machine's stub server, which has no such service
        CrashReport.setServerUrl(NetConstant.BASE_URL + "bugly");
        super.onCreate();
        // ARouter inits once per test JVM and keeps the first application; each test has its own
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
