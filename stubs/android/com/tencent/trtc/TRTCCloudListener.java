// Stand-in for Tencent TRTC's TRTCCloudListener (the real LiteAV SDK is native and not served).
// The stand-in raises onEnterRoom and onExitRoom(0) only; kicked-out, network quality and statistics come
// from the streaming service, which is not rebuilt.
package com.tencent.trtc;

import java.util.ArrayList;

public abstract class TRTCCloudListener {

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }
}
