/*
 * Screen with a top bar whose back button closes it, plus a label showing the app's version.
 */
package com.pelbelor.dllive.workbench.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.DLBaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends DLBaseActivity {
    @BindView(R.id.about_top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_about_des_bb)
    TextView tvAboutDesBb;

    @Override
    protected void initView() {
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setTitle("关于优品在线");
        mTopBar.addLeftImageButton(R.mipmap.icon_left_back, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity is the back button's only action.
                AboutActivity.this.finish();
            }
        });
        // The label shows the installed version name with a V prefix, read at runtime.
        tvAboutDesBb.setText("V"+ AppUtils.getAppVersionName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to views after the base onCreate returns. The fields are null
        // until then.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_layout;
    }
}
