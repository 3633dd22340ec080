// Stand-in for Tencent IM SDK's legacy TIMManager (the real SDK is native and not served).
// The login state lives in the V2TIMManager stand-in.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMManager;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user ID, or null before login. */
    public String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }
}
