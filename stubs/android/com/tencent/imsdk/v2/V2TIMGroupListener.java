// Stand-in for Tencent IM SDK's V2TIMGroupListener (the real SDK is native and not served).
// V2TIMManager calls it on the main thread for each enter/leave event that im/poll brings.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {

    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }

    /** Not raised by the stand-in: the stub server tells no member that it left. */
    public void onQuitFromGroup(String groupID) {
    }
}
