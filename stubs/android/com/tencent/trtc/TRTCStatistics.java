// Stand-in for Tencent TRTC's TRTCStatistics (the real LiteAV SDK is native and not served).
package com.tencent.trtc;

public class TRTCStatistics {
    /** Upload packet loss, in percent. */
    public int upLoss;
}
