/*
 * Shows one paged product list for the path passed in its arguments, with pull-to-refresh and
 * load-more through the presenter. The page index is kept here and copied into the presenter
 * before each request; page 1 replaces the rows and later pages append. A tab-change event or the
 * parent's current 直供/供货 choice sets the presenter's selection type. Tapping a row or its 上架
 * button records clickPosition and asks the presenter to open an H5 page; onRefreshCookie later
 * uses that position. On lazy load, the product's detail is fetched again to show whether it is
 * now selected.
 */
package com.pelbelor.dllive.products.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseFragment;
import com.pelbelor.dllive.base.helper.LoadHelper;
import com.pelbelor.dllive.products.adapter.ProductsListAdapter;
import com.pelbelor.dllive.products.itf.ProductsListFragInterface;
import com.pelbelor.dllive.products.pre.ProductsListFragPre;
import com.pelbelor.lib_network.bean.products.ProductsDetailBean;
import com.pelbelor.lib_network.bean.products.ProductsListBean;
import com.pelbelor.lib_network.event.BaseEvent;
import com.pelbelor.lib_network.event.EventCode;
import com.pelbelor.lib_network.event.model.StraightEventModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 文件描述：商品 列表 公共页面
 */

public class ProductsListFrag extends BaseFragment<ProductsListFragInterface, ProductsListFragPre> implements ProductsListFragInterface {

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * -1 means no pending click. Item and child clicks set it; refresh, a tab change or a selected
     * detail reset it.
     */
    private int clickPosition = -1;

    private ProductsListAdapter mAdapter;
    /**
     * Total row count reported by the server; load-more compares mList.size() against it.
     */
    private int mListTotalNumber;

    private static final String KEY_PATH = "key_path";
    @BindView(R.id.iv_back_top_products_list)
    ImageView ivBackTop;

    public static ProductsListFrag newInstance(String path) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_PATH, path);
        ProductsListFrag fragment = new ProductsListFrag();
        fragment.setArguments(arguments);
        return fragment;
    }

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @BindView(R.id.recycler_products)
    RecyclerView mRecycler;

    @BindView(R.id.refresh_products_list)
    SmartRefreshLayout mRefresh;
    private List<ProductsListBean.DataBean.RowsBean> mList = new ArrayList<>();


    @Override
    protected int getLayoutId() {

        return R.layout.frag_products_list_layout;
    }

    @Override
    protected ProductsListFragPre createPresenter() {
        return new ProductsListFragPre(this);
    }

    @Override
    protected void initView(View view) {
        // The path is both the request path and the SPUtils key used by getRows and saveToSp.
        setPath(getArguments().getString(KEY_PATH));
        initRecycler();
    }

    @Override
    protected void initData() {


        // A page built after a 直供/供货 switch starts with the choice that the parent shows.
        mPresenter.setSelectionType(((ProductsFragment) getParentFragment()).getTabIndexProduct() == 1
                ? ProductsListFragPre.TYPE_PRODUCTS : ProductsListFragPre.TYPE_STRAIGHT);
        // The presenter keeps its own page index, so it is set before every getProductList call.
        mPresenter.setPageIndex(getPageIndex());

        mPresenter.getProductList(getPath());

    }

    @Override
    protected void initDataLazyLoading() {

        // A position is pending after an H5 page was opened from a row. The detail for that
        // product is fetched again so onGetProductDetailSuccess can mark it selected.
        if (clickPosition > -1 && mAdapter != null) {

            String productId = mAdapter.getData().get(clickPosition).getProductId();

            mPresenter.getProductDetail(clickPosition, productId);
        }
    }

    @Override
    protected void initSomeListener() {

        setClick(ivBackTop, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                mRecycler.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void receiveEvent(BaseEvent event) {

        switch (event.getCode()) {

            case EventCode.CODE_PRODUCTS_PRODUCT_CHANGED:

                // The event data must be a StraightEventModel, as posted by
                // ProductsFragment.dealWithTabChanged.
                StraightEventModel straightEventModel = (StraightEventModel) event.getData();

                int selectionType = straightEventModel.getSelectionType();

                LogUtils.json("告诉列表页 刷新数据： getClass =", straightEventModel.getClazz());

                int  type = 0;

                // 0 maps to TYPE_STRAIGHT and 1 to TYPE_PRODUCTS. Any other value leaves type at
                // 0.
                if (selectionType == 0) {

                    type = ProductsListFragPre.TYPE_STRAIGHT;
                } else if (selectionType == 1) {

                    type = ProductsListFragPre.TYPE_PRODUCTS;
                }

                // Old rows are cleared at once, so they are not shown under the new type.
                // clickPosition is reset because those positions no longer exist.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                clickPosition = -1;

                mPresenter.setSelectionType(type);

                // Starting again from page 1 makes onGetProductListSuccess replace the rows rather
                // than append to them.
                setPageIndex(1);
                mPresenter.setPageIndex(getPageIndex());

                mPresenter.getProductList(getPath());

                break;
        }
    }


    @Override
    public void onGetProductListSuccess(ProductsListBean listBean, int pageIndex) {

        // Both spinners are stopped, whichever of refresh or load-more started this request.
        mRefresh.finishLoadMore();

        mRefresh.finishRefresh();

        mListTotalNumber = listBean.getData().getTotal();

        // pageIndex is the page the presenter reports for this response.
        if (pageIndex == 1) {//如果是刷新，清空列表数据

            mList.clear();

            mList.addAll(listBean.getData().getRows());

            // An empty first page disables load-more and shows the empty layout; any other first
            // page enables it again, with more data to come.
            mRefresh.setEnableLoadMore(mListTotalNumber != 0);
            mRefresh.setNoMoreData(false);
            if (mListTotalNumber == 0) {

                mAdapter.setEmptyView(R.layout.empty_products_list_layout);
            }

        } else {//否则，追加数据

            mList.addAll(listBean.getData().getRows());

        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * 将商品列表数据 存到 sp中
     * <p>
     * path 作为 key
     *
     * @param data
     */
    private void saveToSp(ProductsListBean.DataBean data) {

        // Writes the rows as JSON under the path key, the same key that getRows reads.
        String productList = GsonUtils.toJson(data);

        String path = getArguments().getString(KEY_PATH);

        SPUtils.getInstance().put(path, productList);

    }

    @Override
    public void onRefreshCookie(String tag, String title, String cookieId, String storeId) {

        // Called by the presenter after openToH5. It opens the H5 page for the product at
        // clickPosition.
        openH5(tag, mAdapter.getData().get(getClickPosition()).getProductId(),
                title, cookieId, storeId);
    }

    @Override
    public void onGetProductDetailSuccess(int position, ProductsDetailBean.DataBean data) {


        // Only a true flag is copied into the row. If the product is still unselected,
        // clickPosition is kept, so the next lazy load checks it again.
        boolean isSelected = data.getIsSelected();

        if (isSelected) //改为选中
        {

            mAdapter.getData().get(position).setIsSelected(data.getIsSelected());

            mAdapter.notifyItemChanged(position);

            //清空点击位置
            clickPosition = -1;

        }
    }

    private List<ProductsListBean.DataBean.RowsBean> getRows() {

        // An empty cache skips parsing; a parse failure is printed. Both cases return null rows.
        String productList = SPUtils.getInstance().getString(getArguments().getString(KEY_PATH));

        ProductsListBean.DataBean dataBean = null;

        if (!TextUtils.isEmpty(productList)) {
            try {

                dataBean = GsonUtils.fromJson(productList, ProductsListBean.DataBean.class);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return dataBean != null ? dataBean.getRows() : null;
    }

    /**
     * 初始化 列表
     */
    private void initRecycler() {


        // The adapter starts with the cached rows. setNewData then hands it mList, which this
        // fragment fills and notifies from then on.
        mAdapter = new ProductsListAdapter(getRows());
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycler.setAdapter(mAdapter);

        mAdapter.setNewData(mList);

        LoadHelper.dealWithLoadAndNoDate(mActivity, mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                //进入商品详情页

                setClickPosition(position);

                mPresenter.openToH5("marketdetail", "商品详情");

            }
        });

        // The 上架 button id must be registered, or the child click listener below is never called.
        mAdapter.addChildClickViewIds(R.id.tv_item_pro_up);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                boolean isSelected = mAdapter.getData().get(position).getIsSelected();


                // Products that are already selected ignore the 上架 button.
                if (isSelected) {

                    return;
                }

                setClickPosition(position);

                int selectionType = mAdapter.getData().get(position).getSelectionType();



                // The row's own selection type picks the H5 tag. Any other type opens nothing,
                // though clickPosition has already been set.
                if (selectionType == ProductsListFragPre.TYPE_STRAIGHT) {

                    mPresenter.openToH5("selectionDetail", "上架到个人店铺");

                } else if (selectionType == ProductsListFragPre.TYPE_PRODUCTS) {

                    mPresenter.openToH5("savedetail", "上架到个人店铺");
                }

            }
        });

        initRefresh();

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // The cast holds because initRecycler set a LinearLayoutManager.
                int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // The back-to-top button shows only when scrolling stops away from the first item.
                // It hides while the user drags and at the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动

                    if (firstItem == 0) {
                        ivBackTop.setVisibility(View.GONE);
                    } else {
                        ivBackTop.setVisibility(View.VISIBLE);
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    // 用手指撩动屏幕
                    ivBackTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Page numbers start at 1; page 1 means a full reload.
     */
    private int pageIndex = 1;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 刷新  和加载更多
     */
    private void initRefresh() {

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The rows are replaced, so a pending click no longer points at its product.
                clickPosition = -1;
                setPageIndex(1);

                mPresenter.setPageIndex(getPageIndex());

                mPresenter.getProductList(getPath());

            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // With total 25 and 20 rows held, the page index goes up by one and another page
                // is requested. Once 25 or more rows are held, load-more just stops and marks no
                // more data.
                if (mList.size() >= mListTotalNumber) {

                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);

                } else {


                    setPageIndex(getPageIndex() + 1);

                    mPresenter.setPageIndex(getPageIndex());

                    mPresenter.getProductList(getPath());

                }
            }

        });
    }


    @Override
    public void showLoading(String msg) {

        showLoadingDialog(msg);

    }

    @Override
    public void hideLoading() {

        hideLoadingDialog();
    }

    /**
     * Returning true registers this page with EventBus, so receiveEvent gets the tab-change event.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

}
