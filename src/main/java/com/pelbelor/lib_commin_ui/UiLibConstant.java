/*
 * Request codes paired with the permission groups they ask for.
 * HcBaseActivity.onRequestPermissionsResult matches these codes to choose a callback.
 */
package com.pelbelor.lib_commin_ui;

import android.Manifest;

/**
 * 权限常量
 */
public class UiLibConstant {
    public static final int WRITE_READ_EXTERNAL_CODE = 0x01;//读写存储卡
    public static final int HARDWEAR_CAMERA_CODE = 0x02;//拍照
    public static final String[] WRITE_READ_EXTERNAL_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] HARDWEAR_CAMERA_PERMISSION = {Manifest.permission.CAMERA};
}
