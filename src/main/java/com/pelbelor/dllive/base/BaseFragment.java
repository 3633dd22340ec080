/*
 * Gives fragments a fixed setup: onCreate registers EventBus if asked, and onCreateView inflates
 * getLayoutId, binds ButterKnife, creates the presenter, then calls initView, initData and
 * initSomeListener in that order. Work that should wait until the page is seen goes in
 * initDataLazyLoading, which lazyLoad fires once the view exists and the visible hint is true,
 * whichever comes last; onResume fires it again after a pause. onDestroyView resets the lazy flags
 * and unsubscribes the presenter, so a recreated view loads again.
 */
package com.pelbelor.dllive.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClipboardUtils;
import com.pelbelor.lib_commin_ui.base.HcBaseFragment;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.event.BaseEvent;
import com.pelbelor.lib_network.inter.BaseInterface;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import rx.functions.Action1;

/**
 * Fragment基类：布局、ButterKnife绑定、presenter、EventBus，以及在ViewPager中首次可见时的懒加载
 */
public abstract class BaseFragment<V extends BaseInterface, P extends BasePresenter<V>> extends HcBaseFragment {
    protected P mPresenter;
    private QMUITipDialog mLoadingDialog;
    /**
     * True from onViewCreated until onDestroyView.
     */
    private boolean isViewCreated;
    /**
     * Set once initDataLazyLoading has run for the current view.
     */
    private boolean isLazyLoaded;
    /**
     * Set by onPause and cleared at the end of onResume, so the first onResume after creation
     * doesn't reload.
     */
    private boolean isPaused;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so a sticky BaseEvent delivered during register
        // reaches receiveStickyEvent before initView has run.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // A new presenter for each created view, matched by onUnsubscribe in onDestroyView.
        mPresenter = createPresenter();
        initView(view);
        initData();
        initSomeListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * ViewPager的FragmentPagerAdapter在页面切换时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; lazyLoad then does nothing and onViewCreated
        // loads later. Example: a second pager page gets false, its view is created, nothing
        // loads; swiping to it sends true and the load runs.
        lazyLoad();
    }

    /**
     * The first load runs once per created view, when the view exists and the page is visible. A
     * fragment outside a pager counts as visible.
     */
    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLazyLoaded) {
            isLazyLoaded = true;
            initDataLazyLoading();
        }
    }

    /**
     * 从其他页面（如H5页面）返回时，可见的页面再次懒加载
     */
    @Override
    public void onResume() {
        super.onResume();
        // Example: a visible, loaded page opens another screen (onPause) and comes back
        // (onResume), so it reloads; a page hidden in the pager does not.
        if (isPaused && isLazyLoaded && getUserVisibleHint()) {
            initDataLazyLoading();
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        // Reset so the next created view loads again; the presenter is unsubscribed here because a
        // new one is made per view.
        isLazyLoaded = false;
        hideLoadingDialog();
        if (mPresenter != null) {
            mPresenter.onUnsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Must match the value returned in onCreate, or register and unregister won't pair.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    /**
     * 懒加载：第一次可见时加载数据
     */
    protected abstract void initDataLazyLoading();

    protected abstract void initSomeListener();

    protected abstract P createPresenter();

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BaseEvent event) {
        receiveEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(BaseEvent event) {
        receiveStickyEvent(event);
    }

    protected void receiveEvent(BaseEvent event) {
    }

    protected void receiveStickyEvent(BaseEvent event) {
    }

    public void setClick(View v, Action1<Void> action) {
        // The same click stream the activities use, so taps right after an accepted one are
        // dropped.
        DLBaseActivity.clicks(v).subscribe(action);
    }

    public void showLoadingDialog(String msg) {
        // Any open dialog is dismissed first, so at most one is held.
        hideLoadingDialog();
        mLoadingDialog = DLBaseActivity.loadingDialog(mActivity, msg);
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * 跳转 H5 页面（按tag区分页面）
     */
    public void openH5(String tag, String productId, String title, String cookieId, String storeId) {
        // Unlike BaseActivity's version, no orderId extra is added; navigation starts from
        // mActivity.
        DLBaseActivity.h5(tag, productId, title, cookieId, storeId).navigation(mActivity);
    }

    public void clipDataUtils(String url) {
        ClipboardUtils.copyText(url);
    }
}
