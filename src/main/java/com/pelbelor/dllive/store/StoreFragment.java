/*
 * Store home page: a header with the store logo, name and link, and two fixed tabs over a pager
 * that cannot be swiped. Store data is fetched in initData and again whenever a
 * CODE_STORE_PRODUCT_CHANGED event arrives. Each answer lands in onSuccess, which saves it to
 * mData and redraws the header and tab counts. The share button opens a bottom sheet with a QR
 * code of the store link, from which the user can cancel, copy the link, or save a share image
 * after granting storage permission. mData stays null until the first answer, and the share sheet
 * does nothing before then.
 */
package com.pelbelor.dllive.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseFragment;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.dllive.base.helper.PermissionHelper;
import com.pelbelor.dllive.base.view.ShareView;
import com.pelbelor.dllive.store.adapter.StorePageAdapter;
import com.pelbelor.dllive.store.itf.StoreFragInterface;
import com.pelbelor.dllive.store.pre.StoreFragPre;
import com.pelbelor.lib_commin_ui.widget.CircleImageView;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;
import com.pelbelor.lib_network.bean.store.StoreDetailBean;
import com.pelbelor.lib_network.event.BaseEvent;
import com.pelbelor.lib_network.event.EventCode;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

public class StoreFragment extends BaseFragment<StoreFragInterface, StoreFragPre> implements StoreFragInterface {



    @BindView(R.id.layout_store_tabSegment)
    QMUITabSegment mTabSegment;

    @BindView(R.id.layout_store_contentViewPager)
    QMUIViewPager mViewPager;

    @BindView(R.id.tv_store_frag_share)
    SuperButton tvStoreFragShare;

    @BindView(R.id.iv_store_frag_head)
    CircleImageView ivHead;

    @BindView(R.id.tv_store_frag_name)
    TextView tvStoreName;

    @BindView(R.id.tv_store_frag_url)
    TextView tvStoreUrl;


    /**
     * Single tab builder reused for both tabs, each added with its own label.
     */
    private QMUITabBuilder builder;

    /**
     * Puts msg into the fragment's arguments under the key "msg".
     */
    public static StoreFragment newInstance(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_layout;
    }

    @Override
    protected StoreFragPre createPresenter() {
        return new StoreFragPre(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // The result comes back through onSuccess; a store-product change event repeats this
        // request.
        mPresenter.getStoreData();

    }

    private void showShareBottomSheet(){
        // No store data yet, so there is no link to encode and nothing to show.
        if(mData==null){
            return;
        }
        // A 150 by 150 QR code of the store link; the same bitmap is shown in the sheet and passed
        // on for saving.
        Bitmap qrCodeBitmap = CodeUtils.createImage(mData.getStoreUrl(), 150, 150, null);
        QMUIBottomSheet bmSheet = new QMUIBottomSheet(mActivity, R.style.theme_qr_code_share);
        bmSheet.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_share_with_qr_code, null);
        ImageView ivQrCode = view.findViewById(R.id.iv_share_qr_code);
        ImageView ivQrHead = view.findViewById(R.id.iv_share_qr_code_head);
        TextView tvShareStoreName = view.findViewById(R.id.tv_share_qr_code_store_name);
        ImageLoaderManager.getInstance().displayImage(ivQrHead, mData.getLogo());
        tvShareStoreName.setText(mData.getName());
        ImageLoaderManager.getInstance().displayImage(ivQrCode, qrCodeBitmap, 16, true);
        view.findViewById(R.id.tv_bottom_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bmSheet.cancel();
            }
        });
        view.findViewById(R.id.tv_share_qr_code_create_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving waits for the storage permission; see initPermissionsAboutLive.
                initPermissionsAboutLive(qrCodeBitmap);
            }
        });
        view.findViewById(R.id.tv_share_qr_code_parse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default toast gravity is reset before the message; the link is copied after
                // the toast is shown.
                ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                ToastUtils.showShort("链接已复制，快去粘贴吧");
                clipDataUtils(mData.getStoreUrl());
            }
        });
        bmSheet.addContentView(view);
        bmSheet.setRadius(0);
        bmSheet.show();
    }

    private void saveToPhoto(Bitmap qrCodeBitmap) {
        // The loading dialog stays up until the background save reports back in onSuccess.
        showLoadingDialog("");
        // Built on the calling thread; only createImage and the album save run on the single
        // background thread.
        ShareView shareView = new ShareView(mActivity, qrCodeBitmap, mData.getLogo(), mData.getName());
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
            @Override
            public File doInBackground() throws Throwable {
                return ImageUtils.save2Album(shareView.createImage(), Bitmap.CompressFormat.PNG);
            }

            @Override
            public void onSuccess(File result) {
                hideLoadingDialog();
                // A null file from the save is reported as a failure.
                if (result != null) {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                    ToastUtils.showShort("保存成功");
                } else {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                    ToastUtils.showShort("保存失败");
                }
            }
        });
    }


    @Override
    protected void initDataLazyLoading() {

    }

    @Override
    protected void initView(View view) {
        initClickListener();
        initTabAndPage();
    }

    private void initClickListener(){
        setClick(tvStoreFragShare, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                showShareBottomSheet();
            }
        });
    }

    /**
     * Latest store details from the presenter, read by the header, tab titles, share sheet and
     * save.
     */
    private StoreDetailBean.DataBean mData;
    @Override
    public void onSuccess(StoreDetailBean.DataBean data) {
        // mData must be set before the two calls below, since both read it.
        this.mData = data;
        initUI();
        updateTabTitle();
    }

    private void initUI(){
        ImageLoaderManager.getInstance().displayImage(ivHead, mData.getLogo());
        tvStoreName.setText(mData.getName());
        tvStoreUrl.setText("店铺链接:"+mData.getStoreUrl());
    }

    @Override
    protected void receiveEvent(BaseEvent baseEvent) {
        if (baseEvent.getCode() == EventCode.CODE_STORE_PRODUCT_CHANGED) {
            mPresenter.getStoreData();
        }
    }

    @Override
    protected void initSomeListener() {

    }

    @Override
    public void showLoading(String msg) {

    }

    private void updateTabTitle() {
        // Skips the update until the tabs exist; index 0 shows the sale count and index 1 the
        // no-sale count, so a sale count of 12 gives 销售中(12).
        if (mTabSegment.getTabCount() == 0) return;
        updateTabTitle(0, "销售中" + "(" + mData.getSale() + ")");
        updateTabTitle(1, "仓库中" + "(" + mData.getNoSale() + ")");
    }

    private void updateTabTitle(int index, String title) {
        mTabSegment.updateTabText(index, title);
    }

    /**
     * Starting tab labels read by initTabAndPage; changing them afterwards does not relabel tabs
     * that are already built.
     */
    private String tabInSales = "销售中";
    private String tabInWarehouse = "仓库中";

    public String getTabInSales() {
        return tabInSales;
    }

    public void setTabInSales(String tabInSales) {
        this.tabInSales = tabInSales;
    }

    public String getTabInWarehouse() {
        return tabInWarehouse;
    }

    public void setTabInWarehouse(String tabInWarehouse) {
        this.tabInWarehouse = tabInWarehouse;
    }


    private void initTabAndPage() {
        // Returns early when tabs already exist, so a second call does not add a second pair.
        if (mTabSegment.getTabCount() > 0) return;
        // Swiping is off; the pager moves only through tab selection in onTabSelectedListener.
        mViewPager.setSwipeable(false);
        mViewPager.setAdapter(new StorePageAdapter(getChildFragmentManager()));


        int normalColor = ContextCompat.getColor(mActivity, R.color.color_d9d9);
        int selectColor = ContextCompat.getColor(mActivity, R.color.color_fff);
        // Unselected and selected label sizes, 15sp and 18sp, converted to pixels for the builder.
        int textSize = QMUIDisplayHelper.sp2px(mActivity, 15);
        int selectTextSize = QMUIDisplayHelper.sp2px(mActivity, 18);
        mViewPager.setCurrentItem(0, false);
        builder = mTabSegment.tabBuilder();
        builder.setTypeface(Typeface.DEFAULT_BOLD, Typeface.DEFAULT_BOLD);

        // Exactly two tabs, in the order that updateTabTitle's indices 0 and 1 expect.
        for (int i = 0; i < 2; i++) {
            mTabSegment.addTab(builder
                    .setText(i == 0 ? getTabInSales() : getTabInWarehouse())
                    .setColor(normalColor, selectColor)
                    .setTextSize(textSize, selectTextSize)
                    .build(mActivity));
        }
        // Tab indicator 3dp high.
        QMUITabIndicator indicator = new QMUITabIndicator(QMUIDisplayHelper.dp2px(mActivity, 3), false, true);
        mTabSegment.setIndicator(indicator);
        mTabSegment.setupWithViewPager(mViewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(onTabSelectedListener);
    }

    private QMUITabSegment.OnTabSelectedListener onTabSelectedListener = new QMUITabSegment.OnTabSelectedListener() {
        @Override
        public void onTabSelected(int index) {
            // Jumps the pager to the chosen tab without animation.
            mViewPager.setCurrentItem(index, false);
        }

        @Override
        public void onTabUnselected(int index) {

        }

        @Override
        public void onTabReselected(int index) {

        }

        @Override
        public void onDoubleTap(int index) {
            // A double tap clears the count badge on that tab.
            mTabSegment.clearSignCountView(index);
        }
    };


    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    private void initPermissionsAboutLive(final Bitmap bitmap) {

        // Asks for the storage group; a rationale dialog is shown first when needed, a grant
        // starts the save, and a denial is only logged.
        PermissionUtils.permission("STORAGE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        PermissionHelper.showRationaleDialog(mActivity, "优品在线需要您开启“存储”权限 才可以正常使用", shouldRequest);
                        LogUtils.json("权限 rationale", shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        LogUtils.json("权限 onGranted", permissionsGranted);
                        saveToPhoto(bitmap);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        LogUtils.d("权限 onDenied" + permissionsDeniedForever, permissionsDenied);
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Makes the permission helper activity full screen.
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();


    }
}
