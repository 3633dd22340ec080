/*
 * Settings screen that shows the app version, opens the service and privacy agreement pages, goes
 * to an about screen, and asks for confirmation before logging out. onCreate binds the annotated
 * view fields. initTopBar and initClick, reached from initView, read those fields and rely on them
 * being bound. Logout runs only from the confirm button of the dialog built in showLogoutDialog.
 */
package com.pelbelor.dllive.workbench;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.DLBaseActivity;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.constant.RedirectConstant;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

import rx.functions.Action1;

/**
 * Extends DLBaseActivity, which supplies getLayoutId, initView, setClick and openH5 as used below,
 * since none of them is declared here.
 */
public class SetActivity extends DLBaseActivity {
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.set_top_bar)
    QMUITopBarLayout mTopBar;
    /**
     * Despite its name, this field is the right-hand text of the about row, which initTopBar fills
     * with the version string.
     */
    @BindView(R.id.tv_des_set_about_right)
    TextView tvSetAbout;
    /**
     * Row whose tap opens the user agreement page.
     */
    @BindView(R.id.layout_set_yh_yx)
    RelativeLayout layoutSetYhYx;
    @BindView(R.id.layout_set_ys_zc)
    RelativeLayout layoutSetYsZc;
    @BindView(R.id.layout_set_about)
    RelativeLayout layoutSetAbout;
    /**
     * Left-hand label of the same about row.
     */
    @BindView(R.id.tv_des_set_about)
    TextView tvDesSetAbout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        initTopBar();
        initClick();
    }

    private void initClick(){
        // A tap on the logout text does not log out directly; it only opens the confirmation
        // dialog.
        setClick(tvLogout, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showLogoutDialog();
            }
        });
        // Both agreement rows pass openH5 a URL constant and a page title, here the Chinese for
        // service agreement.
        setClick(layoutSetYhYx, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openH5(RedirectConstant.URL_H5_USER_AGREEMENT,"服务协议");
            }
        });
        setClick(layoutSetYsZc, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openH5(RedirectConstant.URL_H5_USER_PRIVACY,"隐私协议");
            }
        });
        setClick(layoutSetAbout, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The route string must match the path registered with ARouter for the about
                // screen, or navigation finds no target.
                ARouter.getInstance().build("/app/about_act").navigation();
            }
        });
    }

    private void initTopBar(){
        mTopBar.setTitle("设置");
        // The back arrow calls finish(), which closes this screen and returns to the one below it
        // on the back stack.
        mTopBar.addLeftImageButton(R.mipmap.icon_left_back,0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Prefixes the installed version name with V, so version 2.3.1 is shown as V2.3.1.
        tvSetAbout.setText("V"+ AppUtils.getAppVersionName());
        tvDesSetAbout.setText("关于优品在线");
    }

    /**
     * Inflates dialog_common_layout with the Chinese for "log out?" as its title. The left button
     * only dismisses the dialog; the right one dismisses it and then calls RequestHelper.logOut().
     */
    private void showLogoutDialog() {
        QMUIDialogBuilder builder = new QMUIDialogBuilder(this) {
            @Override
            protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
                View view = View.inflate(context,R.layout.dialog_common_layout,null);
                TextView tvTitle = view.findViewById(R.id.tv_dialog_common_title);
                tvTitle.setText("是否退出登录");
                view.findViewById(R.id.tv_dialog_common_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_dialog_common_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)      {
                        // The dialog is closed first, so it is already gone whatever logOut does
                        // next.
                        dialog.dismiss();
                        RequestHelper.logOut();
                    }
                });
                return view;
            }
        };
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up each @BindView field by id in this activity's window. A missing id or a wrong
        // view type throws, so the content view must be set by the time this runs.
        ButterKnife.bind(this);
    }
}
