/*
 * Shows a custom QMUI dialog explaining why a permission is needed, using the text passed in. The
 * left button calls shouldRequest.again(false), so the pending permission request is not repeated.
 * The right button opens the app's system settings page instead of re-requesting. Both buttons
 * dismiss the dialog.
 */
package com.pelbelor.dllive.base.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.pelbelor.dllive.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

public class PermissionHelper {

    public static void showRationaleDialog(Context context, final String content, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        QMUIDialogBuilder cancelDialog = new QMUIDialogBuilder(context) {
            @Override
            protected View onCreateContent(final QMUIDialog dialog, QMUIDialogView rootView, Context context) {
                View view = View.inflate(context, R.layout.dialog_common_layout, null);
                TextView tvtitle = view.findViewById(R.id.tv_dialog_common_title);
                tvtitle.setText(content);
                TextView tvOk = view.findViewById(R.id.tv_dialog_common_right);
                tvOk.setText("开启");
                // again(false) tells PermissionUtils not to ask for the permission again, so the
                // request ends here.
                view.findViewById(R.id.tv_dialog_common_left).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shouldRequest.again(false);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_dialog_common_right).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here shouldRequest is never answered, so the user has to grant the
                        // permission in system settings rather than through a new prompt.
                        PermissionUtils.launchAppDetailsSettings();
                        dialog.dismiss();
                    }
                });
                return view;
            }
        };

        cancelDialog.show();
    }


}
