/*
 * Screen titled for creating a live broadcast. It holds only a top bar whose back button closes
 * it.
 */
package com.pelbelor.dllive.workbench.view;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.DLBaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RenewalLiveAct extends DLBaseActivity {

    @BindView(R.id.renewal_top_bar)
    QMUITopBarLayout renewalTopBar;

    @Override
    protected void initView() {
        initTopBar();
    }

    private void initTopBar() {
        renewalTopBar.setTitle("创建直播");

        // Adds an image button on the left with id 0. Its click handler only finishes this
        // activity.
        renewalTopBar.addLeftImageButton(R.mipmap.icon_left_back, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenewalLiveAct.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // renewalTopBar stays null until this bind call, which runs after the base onCreate
        // returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renewal_live;
    }
}
