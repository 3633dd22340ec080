/*
 * Shows one phone-entry screen for both password recovery and registration. The mode comes from
 * topName, read from the "title_act" extra: the exact string "忘记密码" means recovery, and any other
 * value means registration. initView sets the title bar, wires the submit button and phone
 * watcher, and in registration mode shows an agreement dialog. A submit with a valid number is
 * stored in mobileNumber and passed to the presenter. Its success callbacks send the title,
 * returned code and stored number to the code-entry route, then close this screen.
 */
package com.pelbelor.dllive.login.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.constant.RedirectConstant;
import com.pelbelor.dllive.login.pre.ResetPassWActPre;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;
import com.pelbelor.lib_network.exception.ApiException;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

import rx.functions.Action1;

/**
 * 忘记密码 || 注冊
 * 共用布局
 */

public class ResetOrRegisterAct extends BaseActivity<ResetPassWActPre.ResetInterface,
        ResetPassWActPre> implements ResetPassWActPre.ResetInterface{

    /**
     * Holds the screen title and also acts as the mode switch for initDialog and the submit
     * handler. The injector copies it from the "title_act" extra.
     */
    @Autowired
    protected String topName;

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.bar_reset_pass)
    QMUITopBarLayout barResetPass;
    @BindView(R.id.tv_reg_submit)
    TextView tvRegSubmit;
    @BindView(R.id.et_reset_input_account)
    ClearEditText etResetInput;

    /**
     * Phone number from the last submit that passed validation. Both code callbacks forward it to
     * the next screen, so it is set before the presenter is called.
     */
    private String mobileNumber;
    //验证码重发时间
    private final long DURATION_GET_CODE = 59;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pass_w;
    }

    @Override
    protected ResetPassWActPre createPresenter() {
        return new ResetPassWActPre(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        initTopBar();
        initClick();
        initDialog();
    }

    private void initDialog() {
        // Recovery mode skips the agreement dialog. Because of the constant-first equals, a null
        // title falls through and the dialog is shown.
        if ("忘记密码".equals(topName)) {
            return;
        }
        // Builds the dialog content from dialog_register_layout. Two rows open the user agreement
        // and privacy pages. The left button dismisses and leaves the screen, declining
        // registration. The right button only dismisses, so the user can continue.
        QMUIDialogBuilder builder = new QMUIDialogBuilder(this) {
            @Override
            protected View onCreateContent(QMUIDialog dialog, QMUIDialogView rootView, Context context) {
                View view = View.inflate(context, R.layout.dialog_register_layout, null);
                view.findViewById(R.id.layout_dialog_register_user_xy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openH5(RedirectConstant.URL_H5_USER_AGREEMENT, "用户协议");
                    }
                });
                view.findViewById(R.id.layout_dialog_register_ys_xy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openH5(RedirectConstant.URL_H5_USER_PRIVACY, "隐私协议");
                    }
                });
                view.findViewById(R.id.tv_dialog_register_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                view.findViewById(R.id.tv_dialog_register_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return view;
            }
        };
        // Touching outside does not close the dialog, so the user has to answer it with one of its
        // buttons.
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    private void initClick() {
        // The submit handler checks more than the watcher does. The watcher enables the button at
        // 11 or more characters, but here the trimmed text must also be non-empty and pass
        // RegexUtils.isMobileExact.
        setClick(tvRegSubmit, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // String.valueOf turns a null Editable into the text "null". That text then fails
                // the mobile check instead of throwing.
                String phone = String.valueOf(etResetInput.getText()).trim();
                if (TextUtils.isEmpty(phone)) {
                    etResetInput.setError("请输入手机号");
                    return;
                } else if (!RegexUtils.isMobileExact(phone)) {
                    etResetInput.setError("请输入正确的手机号");
                    return;
                }
                // Stored before the request, so whichever success callback fires can pass the
                // number on.
                setMobileNumber(phone);
                // Same mode test as initDialog: a recovery title requests a retrieve code, and any
                // other title requests a register code.
                if (topName.equals("忘记密码")) {
                    mPresenter.getRetrieveCode(phone);
                } else {
                    mPresenter.getRegisterCode(phone);
                }
            }
        });
        // The button starts inactive with the plain background. afterTextChanged is the only place
        // that enables it again.
        tvRegSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button));
        tvRegSubmit.setClickable(false);
        etResetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = String.valueOf(s).trim();
                // Only the length of the trimmed text is checked. For example, "138 0013 8000" is
                // 13 characters and enables the button. Whether it is a real number is left to the
                // submit handler.
                if (phone.length() >= 11) {
                    tvRegSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button_ed));
                    tvRegSubmit.setClickable(true);
                } else {
                    tvRegSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button));
                    tvRegSubmit.setClickable(false);
                }
            }
        });
    }


    @Override
    protected void initData() {
    }

    private void initTopBar() {
        // The mode string itself is shown as the title, so the visible title always matches the
        // mode that was chosen.
        barResetPass.setTitle(topName);
        // Adds the back button under the id that ivLeftBack is bound to. Clicking it closes the
        // screen without sending any request.
        barResetPass.addLeftImageButton(R.mipmap.icon_left_back, R.id.iv_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onGetMSgCode(String retrieveCode) {
        ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
        ToastUtils.showShort("验证码发送成功！");
        ARouter.getInstance()
                .build("/app/login_get_code_activity")
                .withString("title_act", topName)
                .withString("retrieve_code", retrieveCode)
                .withString("mobile_number", getMobileNumber())
                .navigation();
        finish();
    }

    @Override
    public void ResetError(ApiException exception) {

    }

    @Override
    public void ResetSuccess() {

    }

    @Override
    public void onGetRegisterCode(String registerCode) {
        ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
        ToastUtils.showShort("验证码发送成功！");
        ARouter.getInstance()
                .build("/app/login_get_code_activity")
                .withString("title_act", topName)
                .withString("retrieve_code", registerCode)
                .withString("mobile_number", getMobileNumber())
                .navigation();
        finish();
    }

    @Override
    public void RegisterSuccess() {
        ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
        ToastUtils.showShort("恭喜您注册成功");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    protected boolean isARouterInject() {
        return true;
    }
}
