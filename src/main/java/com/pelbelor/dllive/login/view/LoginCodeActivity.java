/*
 * Runs a two-step phone verification flow for either registration or password reset, chosen by the
 * title passed in the intent. The first step shows a code input and a resend button whose
 * 59-second countdown starts as soon as the view is built. Requesting a code calls the presenter,
 * which hands the code back through onGetMSgCode or onGetRegisterCode into retrieveCode. When the
 * typed code equals retrieveCode, the screen switches to the password step after 1.5 seconds.
 * Submitting a trimmed password of 8 to 20 characters sends the phone number, password and code to
 * the presenter. Its success callbacks route to the login screen and close this one.
 */
package com.pelbelor.dllive.login.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.login.itf.LoginCodeActInterface;
import com.pelbelor.dllive.login.pre.LoginCodeActPre;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;
import com.pelbelor.lib_commin_ui.widget.edittext.verify.VerifyCodeEditText;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginCodeActivity extends BaseActivity<LoginCodeActInterface, LoginCodeActPre> implements LoginCodeActInterface {
    @BindView(R.id.login_code_bar)
    QMUITopBarLayout loginCodeBar;
    @BindView(R.id.tv_login_code_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login_code_lx_ser)
    TextView tvLxSer;
    @BindView(R.id.tv_code_pass_submit)
    TextView tvPassSubmit;
    @BindView(R.id.layout_login_get_code)
    RelativeLayout layoutGetCode;
    @BindView(R.id.layout_login_get_code_set_pass)
    RelativeLayout layoutSetPass;
    @BindView(R.id.et_pass_reset)
    ClearEditText etPassReset;
    @BindView(R.id.vcet_1)
    VerifyCodeEditText vcet1;
    @BindView(R.id.tv_login_code_pass_des)
    TextView tvLoginCodePassDes;

    /**
     * Holds the latest code delivered by the presenter, and the user's input is compared against
     * it. It stays null until a code arrives, and then every entry is rejected.
     */
    protected String retrieveCode;
    /**
     * The forgot-password title selects the reset path and any other title selects registration.
     * It is dereferenced with equals, so the intent must carry title_act.
     */
    protected String topName_way;
    protected String mobileNumber;

    /**
     * Countdown length in seconds, shared by the startup countdown and the resend button's delayed
     * click.
     */
    private final long DURATION_GET_CODE = 59;

    public String getRetrieveCode() {
        return retrieveCode;
    }

    public void setRetrieveCode(String retrieveCode) {
        this.retrieveCode = retrieveCode;
    }

    @Override
    protected void initView() {
        initBar();
        initListener();

        initCodeChange();
        initDes();
    }

    private void initDes() {
        // Only the forgot-password title changes the description; otherwise the layout's own text
        // stays.
        if (topName_way.equals("忘记密码")) {
            tvLoginCodePassDes.setText("请设置新的登录密码");
        }
    }

    private void initCodeChange() {
        LogUtils.d("倒计时：主动打开倒计时！");
        tvGetCode.setText("重新发送(" + String.valueOf(DURATION_GET_CODE) + ")");
        tvGetCode.setTextColor(ColorUtils.getColor(R.color.color_aaa));
        // interval emits 0, 1, 2, … once per second on the main thread, and take(59) stops after
        // 59 values so that onCompleted can restore the button. The subscription goes into
        // mSubscriptions, which is shared with the base class.
        mSubscriptions.add(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).
                take((int) DURATION_GET_CODE).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                tvGetCode.setText("重新发送 (60)");
                tvGetCode.setTextColor(ColorUtils.getColor(R.color.color_333));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                // Remaining seconds: the first tick, aLong = 0, shows 58, and the last tick, aLong
                // = 58, shows 0.
                tvGetCode.setText("重新发送(" + String.valueOf(DURATION_GET_CODE - aLong - 1) + ")");
            }
        }));
    }

    private void initListener() {
        vcet1.setOnInputListener(new VerifyCodeEditText.OnInputListener() {
            @Override
            public void onComplete(String text) {
                //输入完成监听
                if (text.equals(getRetrieveCode())) {
                    ToastUtils.showShort("验证通过");
                    KeyboardUtils.hideSoftInput(LoginCodeActivity.this);
                    // Timer runs its task on a background thread, so changeUI is posted to the UI
                    // thread. The timer is cancelled after its single run so its thread ends.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    changeUI();
                                }
                            });
                            timer.cancel();
                        }
                    }, 1500);
                    return;
                }
                ToastUtils.showShort("验证码错误，请重新输入！");
            }

            @Override
            public void onClear() {
                //清除监听
            }

            @Override
            public void onChange(String text) {
                //输入变化监听
            }
        });

        setClick(tvPassSubmit, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Trimmed before the checks, so surrounding spaces neither count toward the length
                // nor reach the presenter.
                String password = String.valueOf(etPassReset.getText()).trim();
                if (TextUtils.isEmpty(password)) {
                    etPassReset.setError("请输入密码");
                    return;
                }
                // Accepts 8 through 20 characters: 7 fails, 8 and 20 pass, and 21 fails.
                if (password.length() > 20 || password.length() < 8) {
                    etPassReset.setError("密码长度应在8到20之间");
                    return;
                }
                if (topName_way.equals("忘记密码")) {
                    // The code sent is whatever vcet1 holds now, the same text that matched
                    // retrieveCode before the step switch.
                    mPresenter.reSetPwd(mobileNumber, password, String.valueOf(vcet1.getText()));
                } else {
                    mPresenter.registerAccount(mobileNumber, password, String.valueOf(vcet1.getText()));
                }
            }
        });

        // setDelayClick receives the same 59-second duration. Its Observer uses the same label
        // formula as initCodeChange, so it expects tick indices counting up from 0.
        setDelayClick(tvGetCode, DURATION_GET_CODE, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (topName_way.equals("忘记密码")) {
                    mPresenter.getRetrieveCode(mobileNumber);
                } else {
                    mPresenter.getRegisterCode(mobileNumber);
                }
                // Resets the label to the full 59 at once on click, before the first tick arrives.
                tvGetCode.setText("重新发送(" + String.valueOf(DURATION_GET_CODE) + ")");
                tvGetCode.setTextColor(ColorUtils.getColor(R.color.color_aaa));
            }
        }, new Observer<Long>() {
            @Override
            public void onCompleted() {
                // The finished label is a fixed string, and the text colour returns to the active
                // colour.
                tvGetCode.setText("重新发送 (60)");
                tvGetCode.setTextColor(ColorUtils.getColor(R.color.color_333));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                tvGetCode.setText("重新发送(" + String.valueOf(DURATION_GET_CODE - aLong - 1) + ")");
            }
        });

        setClick(tvLxSer, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Without CALL_PHONE permission the click only requests it, with request code 0,
                // and no call is placed. A later click dials once permission is granted.
                if (ActivityCompat.checkSelfPermission(LoginCodeActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(LoginCodeActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    return;
                }
                // Dials a fixed number directly through PhoneUtils.
                PhoneUtils.call("13000000000");
            }
        });

        // The submit button starts unclickable with the inactive background. The watcher below
        // enables it once the trimmed text reaches 8 characters and disables it again below that.
        // The 20-character limit is checked only on click.
        tvPassSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button));
        tvPassSubmit.setClickable(false);
        etPassReset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = String.valueOf(s).trim();
                if (text.length() >= 8) {
                    tvPassSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button_ed));
                    tvPassSubmit.setClickable(true);
                    return;
                }
                tvPassSubmit.setBackground(ResourceUtils.getDrawable(R.drawable.shape_login_button));
                tvPassSubmit.setClickable(false);
            }
        });
    }

    private void initBar() {
        loginCodeBar.setTitle("发送验证码");
        loginCodeBar.addLeftImageButton(R.mipmap.icon_left_back, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected LoginCodeActPre createPresenter() {
        return new LoginCodeActPre(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Returning true has the base class run the ARouter injection that fills retrieveCode,
     * topName_way and mobileNumber from the intent extras.
     */
    @Override
    protected boolean isARouterInject() {
        return true;
    }

    private void changeUI() {
        // Hides the code step and shows the password step. The entered code stays in vcet1 for the
        // later submit.
        layoutGetCode.setVisibility(View.GONE);
        layoutSetPass.setVisibility(View.VISIBLE);
        loginCodeBar.setTitle("设置密码");
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onGetMSgCode(String code) {
        // Both code callbacks write the same field, so whichever code arrived last is the one the
        // input must match.
        setRetrieveCode(code);
    }

    @Override
    public void onGetRegisterCode(String code) {
        setRetrieveCode(code);
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtils.showShort("恭喜您注册成功");
        // Finishing after routing means the back key does not return to this screen; the same
        // holds for onReSetSuccess.
        openActivity("/app/login_activity");
        finish();
    }

    @Override
    public void onReSetSuccess() {
        ToastUtils.showShort("密码设置成功");
        openActivity("/app/login_activity");
        finish();
    }
}
