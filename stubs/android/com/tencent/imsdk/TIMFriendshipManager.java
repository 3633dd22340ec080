// Stand-in for Tencent IM SDK's legacy TIMFriendshipManager (the real SDK is native and not served).
package com.tencent.imsdk;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * The real call reads a profile from the SDK's local cache. The stand-in keeps no profile cache (the
     * stub server holds the profiles), so there is nothing to look up.
     */
    public void queryUserProfile(String identifier) {
    }
}
