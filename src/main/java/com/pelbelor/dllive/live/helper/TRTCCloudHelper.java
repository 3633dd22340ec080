/*
 * Drives the TRTC engine held by the application object to publish a live stream. Each method
 * fetches that shared instance again and keeps no state of its own. startLocalPreview starts
 * camera and audio capture and startPush enters the room; closePush leaves the room and
 * closeLocalPreview stops capture.
 */
package com.pelbelor.dllive.live.helper;

import com.pelbelor.dllive.base.MyApplication;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * <pre>
 *     desc   : TRTC 推流辅助
 * </pre>
 */
public class TRTCCloudHelper {


    private static final int USER_TYPE = 20;

    // TRTC SDKAppID placeholder
    private static final int SDK_APP_ID = 0;


    public static void startPush(String userId, String userSig, String roomId) {
        TRTCCloud trtcCloud = MyApplication.getInstance().trtCCloud();
        // Integer.valueOf throws NumberFormatException when roomId is not a decimal integer, so
        // enterRoom is never reached in that case.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(SDK_APP_ID, userId, userSig, Integer.valueOf(roomId), null, null);
        // The role is set on the params after construction, before enterRoom reads them.
        params.role = USER_TYPE;
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }


    public static void closePush() {
        TRTCCloud trtcCloud = MyApplication.getInstance().trtCCloud();
        trtcCloud.exitRoom();
    }


    /**
     * Preview starts before the encoder settings are applied. Audio capture begins last;
     * closeLocalPreview stops both.
     */
    public static void startLocalPreview(TXCloudVideoView txCVV) {
        TRTCCloud trtcCloud = MyApplication.getInstance().trtCCloud();
        txCVV.setLogMargin(10, 10, 45, 55);
        trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        // The true argument selects the front camera, which renders into txCVV in fill mode as set
        // just above.
        trtcCloud.startLocalPreview(true, txCVV);
        // The encoder settings go to the same engine whose preview is already running: a fixed 15
        // fps and a bitrate of 1200 in portrait layout.
        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        videoEncParam.videoResolution = 110;
        videoEncParam.videoFps = 15;
        videoEncParam.videoBitrate = 1200;
        videoEncParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        trtcCloud.setVideoEncoderParam(videoEncParam);
        trtcCloud.startLocalAudio();
    }

    /**
     * Leaving the room is separate; closePush must also be called to stop publishing.
     */
    public static void closeLocalPreview() {
        TRTCCloud trtcCloud = MyApplication.getInstance().trtCCloud();
        trtcCloud.stopLocalPreview();
        trtcCloud.stopLocalAudio();
    }


}
