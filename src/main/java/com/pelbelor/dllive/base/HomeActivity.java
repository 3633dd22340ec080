/*
 * Builds the app's main screen: five bottom tabs with icons, each tied to one page of a
 * non-swipeable pager, and the screen opens on the last page. It also logs in to Tencent IM:
 * initData asks the presenter for a signature, onGetIMUserSignSuccess passes it to TUIKit.login,
 * and a failed login asks for a new signature again five seconds later. Each onStart schedules an
 * update check five seconds out. The permission request runs from initView. Back press asks before
 * finishing.
 */
package com.pelbelor.dllive.base;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.adapter.HomePageAdapter;
import com.pelbelor.dllive.base.helper.BugLyManager;
import com.pelbelor.dllive.base.pre.HomeActPre;
import com.pelbelor.lib_network.bean.products.CategoryBean;
import com.pelbelor.lib_network.event.BaseEvent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * @describe 首页
 */
public class HomeActivity extends BaseActivity<HomeActPre.HomeActInterface, HomeActPre> implements HomeActPre.HomeActInterface {

    /**
     * Pager index shown first; HomePageAdapter puts WorkBenchFrag at position 4, so the screen
     * opens on the fifth tab, 工作台.
     */
    private static final int CURRENT_ITEM = 4;
    QMUITabSegment mainTabs;
    QMUIViewPager mainPage;

    @Override
    protected HomeActPre createPresenter() {
        return new HomeActPre(this);
    }

    @Override
    protected void initData() {
        // Starts the IM login chain; the signature comes back through onGetIMUserSignSuccess.
        mPresenter.getIMUserSign();
        LogUtils.d("initData");
    }

    @Override
    protected void initView() {
        initTabAndPage();
        initPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkUpdate();
    }

    /**
     * Called from TUIKit's onError; fetching a new signature goes back through
     * onGetIMUserSignSuccess to TUIKit.login, so a failed login is tried again every 5000 ms with
     * no limit in this class.
     */
    private void whenIMLoginFailure() {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getIMUserSign();
            }
        }, 5000);
    }

    /**
     * Runs from onStart, so each return to the foreground schedules another check five seconds
     * after that start.
     */
    private void checkUpdate() {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                BugLyManager.checkUpdate();
            }
        }, 5000);
    }

    /**
     * Called once from initView. The rationale callback logs the ShouldRequest object and lets the
     * request go on.
     */
    private void initPermissions() {
        PermissionUtils.permission("CAMERA", "MICROPHONE", "android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.CALL_PHONE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        LogUtils.json("权限", shouldRequest);
                        shouldRequest.again(true);
                    }
                }).request();
    }

    private void initTabAndPage() {
        // Both views come from activity_home, which getLayoutId supplies.
        mainTabs = (QMUITabSegment) fb(R.id.main_tabs);
        mainPage = (QMUIViewPager) fb(R.id.main_pages);
        // 11 dp turned into pixels for the current screen density; it is used for both the normal
        // and the selected text size.
        int textSize = QMUIDisplayHelper.dp2px(this, 11);
        final int normalColor = ContextCompat.getColor(this, R.color.color_323338);
        int selectColor = ContextCompat.getColor(this, R.color.color_EC5);
        QMUITabBuilder tabBuilder = mainTabs.tabBuilder();
        // tabBuilder is reused for all five tabs, so the typeface, colours and size set here carry
        // into each built tab, while getTabStyle overwrites the icons and text on every call.
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        ContextCompat.getDrawable(this, R.drawable.shape_goods_details_q_a);
        tabBuilder.setNormalColor(normalColor).setSelectColor(selectColor).setTextSize(textSize, textSize).setDynamicChangeIconColor(false).skinChangeWithTintColor(false);
        QMUITab tab_sp = getTabStyle(tabBuilder, "选品", R.mipmap.dl_tab_home_sp, R.mipmap.dl_tab_home_sp_ed);
        QMUITab tab_live = getTabStyle(tabBuilder, "直播", R.mipmap.dl_tab_home_live, R.mipmap.dl_tab_home_live_ed);
        QMUITab tab_msn = getTabStyle(tabBuilder, "消息", R.mipmap.dl_tab_home_msg, R.mipmap.dl_tab_home_msg_ed);
        QMUITab tab_store = getTabStyle(tabBuilder, "店铺", R.mipmap.dl_tab_home_store, R.mipmap.dl_tab_home_store_ed);
        QMUITab tab_mine = getTabStyle(tabBuilder, "工作台", R.mipmap.dl_tab_home_mine, R.mipmap.dl_tab_home_mine_ed);
        // Tabs are added in the same order as the pages in HomePageAdapter (0 选品 to 4 工作台), so tab
        // index and page index line up.
        mainTabs.addTab(tab_sp).addTab(tab_live).addTab(tab_msn).addTab(tab_store).addTab(tab_mine);
        // With swiping off, pages change only when a tab is selected.
        mainPage.setSwipeable(false);
        mainPage.setAdapter(new HomePageAdapter(getSupportFragmentManager()));
        // Set before the tabs are linked, so the tab segment takes page 4 as its starting
        // selection.
        mainPage.setCurrentItem(CURRENT_ITEM, false);
        mainTabs.setupWithViewPager(mainPage, false);
        mainTabs.setMode(QMUITabSegment.MODE_FIXED);
        mainTabs.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Jumps to the page with no scroll animation; this is the only path that changes
                // pages, because swiping is off.
                mainPage.setCurrentItem(index, false);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    /**
     * Sets the icons and label on the shared builder and builds one tab; the normal and selected
     * icons are loaded from resources on every call.
     */
    private QMUITab getTabStyle(QMUITabBuilder tabBuilder, String tabName, int idDefault, int idEd) {
        return tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, idDefault))
                .setSelectedDrawable(ContextCompat.getDrawable(this, idEd))
                .setText(tabName)
                .build(this);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean isARouterInject() {
        return true;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, because super.onBackPressed is never called, so
        // back never leaves the screen without the dialog.
        QMUIDialogBuilder qmuiDialogBuilder = new QMUIDialogBuilder(this) {
            @Override
            protected View onCreateContent(QMUIDialog dialog, QMUIDialogView rootView, Context context) {
                View contentView = View.inflate(context, R.layout.dialog_common_layout, null);
                TextView tvTitle = contentView.findViewById(R.id.tv_dialog_common_title);
                tvTitle.setText("是否退出应用");
                contentView.findViewById(R.id.tv_dialog_common_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Left button only closes the dialog and keeps the app open.
                        dialog.dismiss();
                    }
                });
                contentView.findViewById(R.id.tv_dialog_common_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Right button closes the dialog before finishing, so the dialog is not
                        // left attached to a finished activity.
                        finish();
                    }
                });
                return contentView;
            }
        };
        qmuiDialogBuilder.show();
    }

    @Override
    public void onGetCategorySuccess(CategoryBean bean) {

    }

    /**
     * data is given to TUIKit.login as the user signature and imUin as the user ID.
     */
    @Override
    public void onGetIMUserSignSuccess(String data, String imUin) {
        //登录 TIM SDK
        TUIKit.login(imUin, data, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtils.json("IM TUIKit登录成功", data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                whenIMLoginFailure();
                // module, code and message are joined with no separator, e.g. "imsdk6014msg".
                LogUtils.json("IM TUIKit登录失败", module + errCode + errMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the time of destruction in milliseconds.
        LogUtils.d("进程被杀掉 onDestroy", System.currentTimeMillis());
    }
}
