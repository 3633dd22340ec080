/*
 * Shows an account-authorization screen with a back button, a submit button that asks the
 * presenter to authorize the account, and a link that opens an H5 page. BaseActivity drives setup
 * through createPresenter, getLayoutId and initView, and ButterKnife fills the view fields in
 * onCreate after the base call. The presenter reports the result back through the view interface,
 * and onSuccess routes to the home activity path.
 */
package com.pelbelor.dllive.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.constant.RedirectConstant;
import com.pelbelor.dllive.login.itf.AuthorizationActInterface;
import com.pelbelor.dllive.login.pre.AuthorizationActPre;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rx.functions.Action1;

public class AuthorizationActivity extends BaseActivity<AuthorizationActInterface, AuthorizationActPre> implements AuthorizationActInterface {
    @BindView(R.id.auth_bar)
    QMUITopBarLayout authBar;
    @BindView(R.id.tv_auth_sum_b)
    TextView tvAuthSumB;
    @BindView(R.id.tv_auth_xy)
    TextView tvAuthXy;

    @Override
    protected void initView() {
        initTopBar();
        initClick();
    }

    private void initClick() {
        // The click only starts the request. The outcome arrives later through onSuccess, while
        // showLoading and hideLoading do nothing on this screen.
        setClick(tvAuthSumB, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.authorizationAccount();
            }
        });
        setClick(tvAuthXy, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the H5 page at the redirect constant and passes an empty string as the
                // second argument.
                openH5(RedirectConstant.URL_H5_LOGIN_AUTH, "");
            }
        });
    }

    private void initTopBar() {
        authBar.setTitle("账号授权");
        authBar.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected AuthorizationActPre createPresenter() {
        return new AuthorizationActPre(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorization_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess() {
        // No finish call follows, so this screen stays on the back stack under the home activity.
        openActivity("/app/home_activity");
    }
}
