/*
 * Decides where the app goes when it starts. onCreate calls initDialog, which checks a stored
 * agreement flag. If the flag is missing or empty, it shows a dialog that cannot be cancelled. In
 * that dialog, two links open web pages through openH5, the left button closes the activity, and
 * the right button stores the flag and continues to doAfterPermissionsGranted. If the flag is
 * already set, doAfterPermissionsGranted runs straight away. That method picks the login or home
 * route from a stored token string and then finishes this activity.
 */
package com.pelbelor.dllive.login;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.constant.RedirectConstant;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

public class LauncherActivity extends HcBaseActivity {
    private static final int PERMISSIONS_REQUEST_CODE = 10;
    private static final String[] PERMISSIONS_REQUIRED = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 未登录跳转登录页，已登录跳转首页
     */
    private void doAfterPermissionsGranted() {
        String act = "";
        // TextUtils.isEmpty treats a missing key and an empty stored value alike, so either one
        // sends the user to the login route.
        String pelbeLorTgt = SPUtils.getInstance().getString("de_lian_tgt");
        if (TextUtils.isEmpty(pelbeLorTgt)) {
            act = "/app/login_activity";
        } else {
            act = "/app/home_activity";
        }
        ARouter.getInstance().build(act).navigation();
        // Finishing removes the launcher from the back stack, so pressing back on the login or
        // home screen does not return here.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private boolean allPermissionsGranted() {
        return true;
    }

    private void initDialog() {
        // Only emptiness is checked, so any non-empty value counts as agreed. The accept button
        // stores the key's own name as the value.
        String agreeZc = SPUtils.getInstance().getString("de_lian_agree_zc");
        if (TextUtils.isEmpty(agreeZc)) {
            QMUIDialogBuilder builder = new QMUIDialogBuilder(this) {
                @Override
                protected View onCreateContent(QMUIDialog dialog,
                                               QMUIDialogView parent, Context context) {
                    View view = View.inflate(context, R.layout.dialog_register_layout, null);
                    view.findViewById(R.id.layout_dialog_register_user_xy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openH5(RedirectConstant.URL_H5_USER_AGREEMENT, "用户协议");
                        }
                    });
                    view.findViewById(R.id.layout_dialog_register_ys_xy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openH5(RedirectConstant.URL_H5_USER_PRIVACY, "隐私协议");
                        }
                    });
                    view.findViewById(R.id.tv_dialog_register_left).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is not written here, so the dialog will show again on the
                            // next launch.
                            finish();
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.tv_dialog_register_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag is stored before navigating, so later launches take the
                            // else branch below and skip the dialog.
                            SPUtils.getInstance().put("de_lian_agree_zc", "de_lian_agree_zc");
                            doAfterPermissionsGranted();
                            dialog.dismiss();
                        }
                    });
                    return view;
                }
            };
            // Neither outside taps nor the back key can dismiss the dialog, so the user has to pick
            // one of the two buttons.
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.show();
        } else {
            doAfterPermissionsGranted();
        }
    }

    /**
     * 跳转 H5
     */
    public void openH5(String url, String title) {

        // The dialog is not dismissed when a link opens this page, so it is still showing when the
        // user comes back. The page receives its address and title as the "url" and "act_title"
        // extras.
        ARouter.getInstance().build("/webview/web_activity")
                .withString("url", url)
                .withString("act_title", title).navigation();
    }
}
