/*
 * Hosts the live section: a top bar titled from the msg argument, and a fixed two-tab segment
 * linked to a ViewPager whose pages come from LiveChildFragPageAdapter. initView sets the title
 * and then builds the tabs and pages once. The presenter is created, but the loading and data
 * hooks here do nothing.
 */
package com.pelbelor.dllive.live.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseFragment;
import com.pelbelor.dllive.live.adapter.LiveChildFragPageAdapter;
import com.pelbelor.dllive.live.itf.LiveFragInterface;
import com.pelbelor.dllive.live.pre.LiveFragPre;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class LiveFragment extends BaseFragment<LiveFragInterface, LiveFragPre> implements LiveFragInterface {

    /**
     * Copy of the msg argument, which is also shown as the bar title.
     */
    private String typeDes;
    @BindView(R.id.layout_live_tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.layout_live_contentViewPager)
    ViewPager mViewPager;
    @BindView(R.id.live_bar)
    QMUITopBarLayout liveBar;

    /**
     * initView reads msg from these arguments, so creating the fragment any other way leaves
     * getArguments() null there.
     */
    public static LiveFragment newInstance(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        liveBar.setTitle(typeDes = getArguments().getString("msg"));
        initTabAndPage();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDataLazyLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_live_layout;
    }


    @Override
    protected LiveFragPre createPresenter() {
        return new LiveFragPre(this);
    }

    @Override
    protected void initSomeListener() {

    }

    private void initTabAndPage() {
        // addTab appends, so running this again would duplicate the tabs; an already filled
        // segment leaves the tabs and adapter as they are.
        if (mTabSegment.getTabCount() > 0) {
            return;
        }
        // The adapter and the tab loop both get this array, so tab order matches page order by
        // index.
        final String[] titles = {"直播列表", "已结束"};

        mViewPager.setAdapter(new LiveChildFragPageAdapter(getChildFragmentManager(), titles));

        int normalColor = ContextCompat.getColor(mActivity, R.color.color_aaa);
        int selectColor = ContextCompat.getColor(mActivity, R.color.color_EC5);
        final int normalTabTextSize = QMUIDisplayHelper.sp2px(mActivity, 15);
        // Normal and selected sizes are both 15sp, so selecting a tab changes only its colour.
        final int selectedTabTextSize = QMUIDisplayHelper.sp2px(mActivity, 15);
        mViewPager.setCurrentItem(0, false);

        QMUITabBuilder builder = mTabSegment.tabBuilder();
        // Bold is used for both the normal and selected states.
        builder.setTypeface(Typeface.DEFAULT_BOLD, Typeface.DEFAULT_BOLD);
        for (String title : titles) {
            mTabSegment.addTab(builder.setText(title)
                    .setColor(normalColor, selectColor)
                    .setTextSize(normalTabTextSize, selectedTabTextSize)
                    .build(mActivity));
        }
        QMUITabIndicator indicator = new QMUITabIndicator(QMUIDisplayHelper.dp2px(mActivity, 3), false, true);
        mTabSegment.setIndicator(indicator);
        // Passing false keeps the tabs built above instead of taking titles from the adapter.
        mTabSegment.setupWithViewPager(mViewPager, false);
        // Fixed mode, so the two tabs do not scroll.
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Switches page without animation, like the initial setCurrentItem call.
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
                // Double-tapping a tab clears any sign-count badge on it.
                mTabSegment.clearSignCountView(index);
            }
        });
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }
}
