/*
 * Implements the login screen: an account field, a password field, a submit button, links to
 * reset-password and registration, a password visibility toggle, and radio buttons that choose the
 * server address. initView runs the setup steps. Submitting goes to loadLogin, which checks both
 * fields and passes them to the presenter's getTgt. The presenter then reports back through
 * showLoading, hideLoading, loginSuccess and loginError. The radio buttons write the static
 * NetConstant.BASE_URL, which is shared state, so the choice applies to whatever reads that field
 * later in the process.
 */
package com.pelbelor.dllive.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.constant.RedirectConstant;
import com.pelbelor.dllive.login.pre.LoginActPre;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;
import com.pelbelor.lib_network.NetConstant;
import com.pelbelor.lib_network.exception.ApiException;

import rx.functions.Action1;

/**
 * The activity serves as its own presenter view: createPresenter passes this to LoginActPre, so
 * the presenter's callbacks land on the overrides below.
 */
public class LoginActivity extends BaseActivity<LoginActPre.LoginActInterface, LoginActPre> implements LoginActPre.LoginActInterface {
    @BindView(R.id.radio_bt1)
    RadioButton radioBt1;
    @BindView(R.id.radio_bt2)
    RadioButton radioBt2;
    @BindView(R.id.radio_bt3)
    RadioButton radioBt3;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.et_pass_word)
    ClearEditText etPassWord;
    @BindView(R.id.bt_submit)
    TextView btSubmit;
    @BindView(R.id.tv_login_reset_pass_word)
    TextView tvLoginResetPassWord;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.checkbox_login_eyes)
    CheckBox checkboxLoginEyes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The order matters. initClickListener adds the text watcher before initAccount fills in
        // the saved number, so the watcher already sets the button state. initBtUI then covers the
        // case where nothing was saved and the field stays empty, which leaves the button
        // disabled.
        initRadio();
        initClickListener();
        initAccount();
        initBtUI();
    }

    private void initBtUI() {
        String trim = String.valueOf(etAccount.getText()).trim();
        // The button is enabled only when the trimmed account has at least 11 characters. For
        // example, ten digits plus surrounding spaces still leave it disabled. afterTextChanged
        // repeats this same rule, so a change to the threshold must be made in both places.
        if (trim.length() >= 11) {
            btSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button_ed));
            btSubmit.setClickable(true);
        } else {
            btSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button));
            btSubmit.setClickable(false);
        }
    }

    private void initAccount() {
        String pelbeLorPhoneNumber = SPUtils.getInstance().getString("de_lian_phone_number");
        // The field is prefilled only when a non-empty number was saved, so an empty field keeps
        // its hint.
        if (!TextUtils.isEmpty(pelbeLorPhoneNumber)) {
            etAccount.setText(pelbeLorPhoneNumber);
        }
    }

    private void initClickListener() {
        //登录
        setClick(btSubmit, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                loadLogin();
            }
        });
        setClick(tvLoginResetPassWord, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Reset-password and registration open the same route. They differ only in the
                // "title_act" extra.
                ARouter.getInstance().build("/app/pass_word_activity")
                        .withString("title_act", "忘记密码")
                        .navigation();
            }
        });
        setClick(tvRegister, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                ARouter.getInstance().build("/app/pass_word_activity")
                        .withString("title_act", "手机快速注册")
                        .navigation();
            }
        });
        checkboxLoginEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the password as plain text. Unchecked restores the masked
                    // text-password input type.
                    etPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every edit, so the button state follows the current text,
                // including text removed with the clear control.
                String trim = String.valueOf(editable).trim();
                if (trim.length() >= 11) {
                    btSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button_ed));
                    btSubmit.setClickable(true);
                } else {
                    btSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button));
                    btSubmit.setClickable(false);
                }
            }
        });
    }

    private void loadLogin() {
        String account = String.valueOf(etAccount.getText()).trim();
        // Because of the trim, input made only of spaces counts as empty. The error is shown on
        // the field and no request is sent.
        if (TextUtils.isEmpty(account)) {
            etAccount.setError("请输入账号");
            return;
        }
        // The password is trimmed too, so leading and trailing spaces are never sent to the
        // presenter.
        String password = String.valueOf(etPassWord.getText()).trim();
        if (TextUtils.isEmpty(password)) {
            etPassWord.setError("密码不能为空！");
            return;
        }
        // Nothing is returned here. Progress and the result arrive later through showLoading,
        // hideLoading and loginSuccess or loginError.
        mPresenter.getTgt(account, password);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected LoginActPre createPresenter() {
        return new LoginActPre(this);
    }


    @Override
    public void loginError(ApiException exception) {

    }

    @Override
    public void loginSuccess() {
        openActivity("/app/home_activity");
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog("登录中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    private void initRadio() {
        // The initial selection mirrors the current BASE_URL. Any value other than the test or dev
        // address selects the third button.
        if (NetConstant.BASE_URL.equals(NetConstant.TEST_URL)) {
            radioGroup.check(R.id.radio_bt1);
        } else if (NetConstant.BASE_URL.equals(NetConstant.DEV_URL)) {
            radioGroup.check(R.id.radio_bt2);
        } else {
            radioGroup.check(R.id.radio_bt3);
        }
        // The listener is attached after the initial check call, so restoring the selection does
        // not rewrite BASE_URL.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each choice overwrites the static BASE_URL right away. This screen does not save
                // the choice, so it affects only requests that read the field afterwards.
                switch (i) {
                    case R.id.radio_bt1:
                        NetConstant.BASE_URL = NetConstant.TEST_URL;
                        break;
                    case R.id.radio_bt2:
                        NetConstant.BASE_URL = NetConstant.DEV_URL;
                        break;
                    case R.id.radio_bt3:
                        NetConstant.BASE_URL = NetConstant.FORMAL_URL;
                        break;

                }
            }
        });
    }

    @OnClick({R.id.tv_ys_xy_login, R.id.tv_yh_xy_login})
    public void onViewClicked(View view) {
        // Both agreement links share this handler, and the clicked view's id chooses which page
        // and title to open.
        switch (view.getId()) {
            case R.id.tv_ys_xy_login:
                openH5(RedirectConstant.URL_H5_USER_PRIVACY, "隐私政策");
                break;
            case R.id.tv_yh_xy_login:
                openH5(RedirectConstant.URL_H5_USER_AGREEMENT, "用户协议");
                break;
        }
    }
}
