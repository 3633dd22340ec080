/*
 * Holds values shared across the app: a loading text, permission arrays with a request code,
 * default beauty levels and an audio flag. The beauty levels and the audio flag are non-final
 * statics, so a change made anywhere is seen app-wide.
 */
package com.pelbelor.dllive.constant;

import android.Manifest;

public class Constant {
    // 加载中------
    public static final String LOADING = "...";

    //读写权限
    public static final int WRITE_READ_EXTERNAL_CODE = 1;
    /**
     * The array reference is final, but its elements are not, so they can still be changed.
     */
    public static final String[] WRITE_READ_EXTERNAL_PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] HARDWEAR_CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};


    //美颜效果
    public static int BEAUTY_EFFECT_DEFAULT_LIGHTNESS = 5;
    public static int BEAUTY_EFFECT_DEFAULT_SMOOTHNESS = 5;
    public static int BEAUTY_EFFECT_DEFAULT_REDNESS = 5;

    // 音频是否开启
    public static boolean AUDIO_STATE = false;


}
