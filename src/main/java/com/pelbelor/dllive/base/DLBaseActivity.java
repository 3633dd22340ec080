package com.pelbelor.dllive.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.constant.RedirectConstant;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 无presenter的基类：布局、ButterKnife绑定、ARouter注入，以及各页面共用的小工具
 */
public abstract class DLBaseActivity extends HcBaseActivity {
    /**
     * Subscriptions that live as long as the activity, such as countdowns. They are cleared in
     * onDestroy.
     */
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private QMUITipDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Bound and injected fields are read in initView, so both run before it.
        ButterKnife.bind(this);
        if (isARouterInject()) {
            ARouter.getInstance().inject(this);
        }
        beforeInitView();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 是否需要ARouter注入参数
     */
    protected boolean isARouterInject() {
        return false;
    }

    /**
     * Runs after binding and injection, just before initView.
     */
    void beforeInitView() {
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        mSubscriptions.clear();
        super.onDestroy();
    }

    public View fb(int id) {
        return findViewById(id);
    }

    /**
     * 点击事件，连续点击只响应第一次
     */
    public void setClick(View v, Action1<Void> action) {
        clicks(v).subscribe(action);
    }

    /**
     * Clicks of the view as an Observable. Taps within 500 ms of the last one that passed are
     * dropped.
     */
    static Observable<Void> clicks(final View v) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subscriber.onNext(null);
                    }
                });
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS);
    }

    public void showLoadingDialog(String msg) {
        hideLoadingDialog();
        mLoadingDialog = loadingDialog(this, msg);
    }

    /**
     * Shows and returns a QMUI loading tip with the message.
     */
    static QMUITipDialog loadingDialog(Context context, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        dialog.show();
        return dialog;
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void openActivity(String path) {
        ARouter.getInstance().build(path).navigation(this);
    }

    /**
     * 跳转 H5
     */
    public void openH5(String url, String title) {
        h5(url, title).navigation(this);
    }

    /**
     * The "/webview/web_activity" route with the page URL and title. The extra keys are the ones
     * WebViewActivity$$ARouter$$Autowired reads.
     */
    static Postcard h5(String url, String title) {
        return ARouter.getInstance().build("/webview/web_activity")
                .withString("url", url)
                .withString("act_title", title);
    }

    /**
     * The H5 page of the tag (RedirectConstant.URL_REDIRECT_OF_H5) for the product, cookie and store.
     */
    static Postcard h5(String tag, String productId, String title, String cookieId, String storeId) {
        return h5(RedirectConstant.URL_REDIRECT_OF_H5, title)
                .withString("type", tag)
                .withString("productId", productId)
                .withString("cookie", cookieId)
                .withString("storeId", storeId);
    }

    /**
     * 复制到剪贴板
     */
    public void clipDataUtils(String url) {
        ClipboardUtils.copyText(url);
    }
}
