// Stand-in for Tencent TRTC's TRTCCloud (the real LiteAV SDK is native: camera, streaming service and renderer are not
// rebuilt). A plain stand-in that lets the app run: the preview is a solid placeholder in the video view
// (one colour per camera), enterRoom and exitRoom answer through the listener on the main thread, and audio,
// encoder and beauty settings have nothing to act on.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static final int FRONT_CAMERA_COLOR = 0xFF37474F;
    private static final int BACK_CAMERA_COLOR = 0xFF4E342E;

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TXCloudVideoView previewView;
    private View placeholder;
    private boolean frontCamera = true;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Answers onEnterRoom with the milliseconds it took (at least 1), on the main thread. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        mainHandler.post(() -> {
            if (listener != null) listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
        });
    }

    /** Answers onExitRoom(0), a room left on request, on the main thread. */
    public void exitRoom() {
        mainHandler.post(() -> {
            if (listener != null) listener.onExitRoom(0);
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        stopLocalPreview();
        this.frontCamera = frontCamera;
        previewView = view;
        placeholder = new View(view.getContext());
        placeholder.setBackgroundColor(frontCamera ? FRONT_CAMERA_COLOR : BACK_CAMERA_COLOR);
        view.addView(placeholder, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void stopLocalPreview() {
        if (previewView != null) previewView.removeView(placeholder);
        previewView = null;
        placeholder = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (placeholder != null) placeholder.setBackgroundColor(frontCamera ? FRONT_CAMERA_COLOR : BACK_CAMERA_COLOR);
    }

    // No camera, microphone or encoder here: these settings have nothing to act on.

    public void setLocalViewFillMode(int mode) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }
}
