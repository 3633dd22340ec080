// Stand-in for Tencent TRTC's TXCloudVideoView (the real LiteAV SDK is native; camera and renderer are not rebuilt).
// A plain FrameLayout: TRTCCloud's stand-in lays a solid placeholder in it while the preview runs.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The SDK's debug log overlay: there is none here. */
    public void setLogMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
    }
}
