// Stand-in for Tencent IM SDK's V2TIMGroupMemberInfo (the real SDK is native and not served): a group member
// as im/poll names it; its user fields come from V2TIMUserInfo.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
}
