/*
 * Gives one shared instance through a lazy holder class. A nested result callback for the picture
 * selector library writes each chosen LocalMedia's compression, crop, original, Android Q path,
 * dimensions and size details to the Android log under a single tag.
 */
package com.pelbelor.lib_picture_select;

import android.app.Activity;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class PictureSelectManager {

    private static final String TAG = "PictureSelectManager";

    private PictureSelectManager() {
    }

    private static class SingletonHolder {
        static private PictureSelectManager instance = new PictureSelectManager();
    }

    public static PictureSelectManager getInstance() {
        return SingletonHolder.instance;
    }

    public void selectPicture(Activity activity) {
    }

    /**
     * Logs selection results and cancellations, and has no state of its own.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(List<LocalMedia> result) {
            // An empty result list logs nothing, and each item writes ten log lines.
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
            }
        }

        @Override
        public void onCancel() {
            // Cancelling only writes one log line; no result is handled.
            Log.i(TAG, "PictureSelector Cancel");
        }
    }
}
