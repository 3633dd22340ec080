/*
 * Shows the store's product categories as a scrollable tab strip over a view pager, one page per
 * category, and passes the sale status to each page. Tabs are built from a category list cached as
 * JSON in shared preferences when the view is set up. They are also built when the presenter's
 * category request, started in initData, succeeds, and that success rewrites the cache. Both paths
 * set mList before calling initTabAndPage, which builds tabs only when none exist yet.
 */
package com.pelbelor.dllive.store.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseFragment;
import com.pelbelor.dllive.store.adapter.StoreSalePageAdapter;
import com.pelbelor.dllive.store.itf.StoreSaleStateFragItf;
import com.pelbelor.dllive.store.pre.StoreSaleStateFragPre;
import com.pelbelor.lib_network.bean.store.StoreSaleStateBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.List;

public class StoreSaleStateFrag extends BaseFragment<StoreSaleStateFragItf, StoreSaleStateFragPre> implements StoreSaleStateFragItf {


    @BindView(R.id.layout_store_sale_state_tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.layout_store_sale_state_contentViewPager)
    QMUIViewPager mViewPager;
    private int saleStatus;
    /**
     * Categories, one tab and one page each; null until the cache or the presenter fills it.
     */
    private List<StoreSaleStateBean.DataBean> mList;

    public static StoreSaleStateFrag newInstance(String msg, int state) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putInt("saleStatus", state);
        StoreSaleStateFrag frag = new StoreSaleStateFrag();
        frag.setArguments(bundle);
        return frag;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_sale_layout;
    }

    @Override
    protected void initData() {
        mPresenter.getStoreCategory();
    }

    @Override
    protected void initDataLazyLoading() {

    }

    @Override
    protected void initSomeListener() {

    }

    @Override
    protected StoreSaleStateFragPre createPresenter() {
        return new StoreSaleStateFragPre(this);
    }

    @Override
    protected void initView(View view) {
        // Read before the tabs are built because the page adapter is given getSaleStatus().
        setSaleStatus(getArguments().getInt("saleStatus"));
        // Build tabs from the cached category list, if any
        String json = SPUtils.getInstance().getString("dl_store_2_category");
        // With no cache or unparsable data, no tabs appear until onProStateCategorySuccess.
        if (TextUtils.isEmpty(json)) return;
        StoreSaleStateBean bean = GsonUtils.fromJson(json, StoreSaleStateBean.class);
        if (bean == null || bean.getData() == null) return;
        mList = bean.getData();
        initTabAndPage();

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
    public void onProStateCategorySuccess(StoreSaleStateBean bean) {
        // The whole response is cached so the next setup can build tabs without waiting for the
        // request.
        mList = bean.getData();
        String json = GsonUtils.toJson(bean);
        SPUtils.getInstance().put("dl_store_2_category", json);
        initTabAndPage();
    }

    private int getSpace(int dp) {
        return QMUIDisplayHelper.dp2px(getContext(), dp);
    }

    private void initTabAndPage() {
        // Tabs already exist when the cache built them, so a later server response updates the
        // cache and mList but not the visible tabs.
        if (mTabSegment.getTabCount() > 0) {
            return;
        }

        int normalColor = ContextCompat.getColor(mActivity, R.color.color_030303);
        int selectColor = ContextCompat.getColor(mActivity, R.color.color_EC5);

        // Unselected tabs use 13sp and selected tabs use 15sp, both converted to pixels.
        int textSize = QMUIDisplayHelper.sp2px(mActivity, 13);
        int selectedTextSize = QMUIDisplayHelper.sp2px(mActivity, 15);

        mViewPager.setCurrentItem(0, false);
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        builder.setTypeface(Typeface.DEFAULT_BOLD, Typeface.DEFAULT_BOLD);

        // Pages and tabs both follow mList order, so tab i matches page i.
        StoreSalePageAdapter pageAdapter = new StoreSalePageAdapter(getChildFragmentManager(), mList, getSaleStatus());
        mViewPager.setAdapter(pageAdapter);

        for (int i = 0; i < mList.size(); i++) {
            QMUITab tab = builder.setText(mList.get(i).getName()).setColor(normalColor, selectColor).setTextSize(textSize, selectedTextSize).build(mActivity);
            mTabSegment.addTab(tab);
        }

        // Passing false keeps the tabs added above instead of taking titles from the adapter.
        mTabSegment.setupWithViewPager(mViewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        // Tabs are spaced 20dp apart, with 15dp of padding on each side of the strip.
        mTabSegment.setItemSpaceInScrollMode(getSpace(20));
        mTabSegment.setPadding(getSpace(15), 0, getSpace(15), 0);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // false switches pages without the smooth-scroll animation.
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
                // A double tap clears that tab's sign-count badge.
                mTabSegment.clearSignCountView(index);
            }
        });

    }
}
