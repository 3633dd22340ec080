/*
 * Builds the product area: two parent labels switch between 直供 (0) and 供货 (1), and a scrollable
 * category tab strip drives a ViewPager of child pages. The category list is read first from the
 * JSON cached in SPUtils under "dl_xp_category" in onActivityCreated. If that leaves mList null,
 * initData asks the presenter, and onGetCategorySuccess builds the tabs and caches the response.
 * Switching the parent label stores 0 or 1 in tabIndexProduct and posts an EventBus event that
 * child pages react to. Child pages also read tabIndexProduct when they load.
 */
package com.pelbelor.dllive.products.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseFragment;
import com.pelbelor.dllive.products.adapter.ProductsPageAdapter;
import com.pelbelor.dllive.products.itf.ProductsFragInterface;
import com.pelbelor.dllive.products.pre.ProductsFragPre;
import com.pelbelor.lib_network.bean.products.CategoryBean;
import com.pelbelor.lib_network.event.BaseEvent;
import com.pelbelor.lib_network.event.EventCode;
import com.pelbelor.lib_network.event.model.StraightEventModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 文件描述：商品 一级列表 页面
 */
public class ProductsFragment extends BaseFragment<ProductsFragInterface, ProductsFragPre> implements ProductsFragInterface {

    /**
     * These six view fields are assigned by ProductsFragment_ViewBinding from the inflated layout
     * and set back to null by its unbind.
     */
    @BindView(R.id.layout_products_tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.layout_products_contentViewPager)
    ViewPager mViewPager;
    @BindView(R.id.layout_products_search)
    RelativeLayout mSearch;
    @BindView(R.id.top_bar_pro_search_frag)
    QMUITopBarLayout topBar;


    /**
     * Stays null until categories come from the cache or the network; initData and initTabAndPage
     * both test it.
     */
    private List<CategoryBean.DataBean> mList;
    /**
     * 0 means the 直供 label is active and 1 means 供货; child pages read it through
     * getTabIndexProduct.
     */
    private int tabIndexProduct = 0;

    public int getTabIndexProduct() {
        return tabIndexProduct;
    }

    @BindView(R.id.tv_tab_parent_straight)
    TextView tvTabParentStraight;
    @BindView(R.id.tv_tab_parent_products)
    TextView tvTabParentProducts;

    /**
     * Stores msg in the arguments under the key "msg" before returning the new fragment.
     */
    public static ProductsFragment newInstance(String msg) {
        Bundle b = new Bundle();
        b.putString("msg", msg);
        ProductsFragment f = new ProductsFragment();
        f.setArguments(b);
        LogUtils.d("创建了ProductsFragment");
        return f;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_products_layout;
    }

    @Override
    protected void initView(View view) {


        initClickListener();

    }

    /**
     * A missing value or one that fails to parse leaves categoryBean null, because the exception
     * is caught and printed. Only a successful parse fills mList and builds the tabs.
     */
    private void initCategoryOfSP() {

        String category = SPUtils.getInstance().getString("dl_xp_category");

        CategoryBean categoryBean = null;

        try {

            categoryBean = GsonUtils.fromJson(category, CategoryBean.class);

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Returning here leaves mList null, which is what makes initData request the categories
        // from the presenter.
        if (categoryBean == null) {

            //sp中没有数据
            //需要调取接口

            return;
        }

        mList = categoryBean.getData();

        initTabAndPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        initCategoryOfSP();

    }

    @Override
    protected void initData() {

        // A cache hit has already filled mList, so the network request is skipped. The skip only
        // happens if initCategoryOfSP ran before this.
        if (mList != null) {

            return;
        }

        initCategory();
    }

    @Override
    protected void initDataLazyLoading() {

    }

    @Override
    protected void initSomeListener() {

        initParentTabChange();
    }

    /**
     * 选品库 选品中 切换
     */
    private void initParentTabChange() {

        setClick(tvTabParentStraight, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Clicking the label that is already active does nothing, so no reload event is
                // posted.
                if (tabIndexProduct == 0) {

                    return;
                }

                // The active label becomes bold, colour EC5 and size 20. The other label becomes
                // colour 333, size 18 and MONOSPACE.
                tvTabParentStraight.setTypeface(Typeface.DEFAULT_BOLD);
                tvTabParentStraight.setTextColor(ColorUtils.getColor(R.color.color_EC5));
                tvTabParentStraight.setTextSize(20);

                tvTabParentProducts.setTextColor(ColorUtils.getColor(R.color.color_333));
                tvTabParentProducts.setTextSize(18);
                tvTabParentProducts.setTypeface(Typeface.MONOSPACE);

                // The index is stored before dealWithTabChanged, so the posted event carries the
                // new value.
                tabIndexProduct = 0;

                dealWithTabChanged();

            }
        });

        setClick(tvTabParentProducts, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (tabIndexProduct == 1) {

                    return;
                }



                tvTabParentProducts.setTypeface(Typeface.DEFAULT_BOLD);
                tvTabParentProducts.setTextColor(ColorUtils.getColor(R.color.color_EC5));
                tvTabParentProducts.setTextSize(20);

                tvTabParentStraight.setTypeface(Typeface.MONOSPACE);
                tvTabParentStraight.setTextColor(ColorUtils.getColor(R.color.color_333));
                tvTabParentStraight.setTextSize(18);

                tabIndexProduct = 1;

                dealWithTabChanged();

            }
        });
    }

    /**
     * 通知 子Tab 刷新对应的数据
     */
    private void dealWithTabChanged() {

        // ProductsListFrag.receiveEvent reloads each list on this code.
        EventBus.getDefault().post(new BaseEvent<StraightEventModel>(EventCode.CODE_PRODUCTS_PRODUCT_CHANGED, new StraightEventModel(tabIndexProduct, "ProductsFragment", ProductsFragment.class)));
    }

    @Override
    protected ProductsFragPre createPresenter() {

        return new ProductsFragPre(this);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * mList is set and tabs are built even when the list is empty. A null or empty list is not
     * written to the cache, so the next start asks the network again.
     */
    @Override
    public void onGetCategorySuccess(CategoryBean categoryBean) {

        mList = categoryBean.getData();

        initTabAndPage();

        if (categoryBean.getData() == null || categoryBean.getData().size() == 0) {

            return;
        }

        String category = GsonUtils.toJson(categoryBean);

        SPUtils.getInstance().put("dl_xp_category", category);

    }

    private void initCategory() {

        mPresenter.getCategory();
    }


    /**
     * 搜索按钮 的监听
     */
    private void initClickListener() {

        setClick(mSearch, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // 构建标准的路由请求
                ARouter.getInstance().build("/app/products_search_act").navigation();
            }
        });

    }

    /**
     * 初始化 Tab 和 ViewPager
     */
    private void initTabAndPage() {

        // Tabs and pages are built only once, and only from a list. Category data that arrives
        // later, from the network after the cache, does not rebuild them or replace the adapter.
        if (mList == null || mTabSegment.getTabCount() > 0) {

            //如果已经创建好了，不需要在创建了

            return;
        }

        // The page adapter receives mList itself, one page per category.
        mViewPager.setAdapter(new ProductsPageAdapter(getChildFragmentManager(), mList));

        int normalColor = ContextCompat.getColor(mActivity, R.color.color_333);
        int selectColor = ContextCompat.getColor(mActivity, R.color.color_EC5);
        // Normal tabs use 16 sp and the selected tab uses 18 sp, converted to pixels for QMUI.
        int textSize = QMUIDisplayHelper.sp2px(mActivity, 16);
        int selectTextSize = QMUIDisplayHelper.sp2px(mActivity, 18);
        mViewPager.setCurrentItem(0, false);


        QMUITabBuilder builder = mTabSegment.tabBuilder();
        builder.setTypeface(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);
        for (int i = 0; i < mList.size(); i++) {

            // The first tab is always labelled "推荐", whatever its category name. For a list of
            // three categories the tabs read "推荐", name of item 1, name of item 2.
            String tabName = i == 0 ? "推荐" : mList.get(i).getName();

            mTabSegment.addTab(builder
                    .setText(tabName)
                    .setColor(normalColor, selectColor)
                    .setTextSize(textSize, selectTextSize)
                    .build(mActivity));

        }

        // The indicator is 3 dp high.
        QMUITabIndicator tabIndicator = new QMUITabIndicator(QMUIDisplayHelper.dp2px(mActivity, 3),false,true);
        mTabSegment.setIndicator(tabIndicator);
        // Passing false keeps the tabs built above instead of taking titles from the page adapter.
        mTabSegment.setupWithViewPager(mViewPager, false);

        // Scrollable mode lets any number of categories fit the strip.
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);

        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int index) {

                // Jumps to the matching page without the sliding animation.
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
                // A double tap clears the badge count shown on that tab.
                mTabSegment.clearSignCountView(index);
            }
        });
    }
}
