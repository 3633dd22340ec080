/*
 * Shows store products in a paged two-column grid, lets the user tap rows to pick products for a
 * live stream, and returns the picks as a LiveCreateParam result. The presenter fetches pages, and
 * onGetProductListSuccess fills productBeanList, which the adapter displays. initSelectedUI then
 * marks the products the caller passed in. Taps toggle a row's selected flag and add or remove
 * entries in mProModelList. Pressing the done button renumbers those entries and finishes with
 * them as the result.
 */
package com.pelbelor.dllive.live.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.live.adapter.LiveProductsListAdapter;
import com.pelbelor.dllive.live.itf.LiveProListActInterface;
import com.pelbelor.dllive.live.pre.LiveProListActPre;
import com.pelbelor.lib_network.bean.live.LiveProductsListBean;
import com.pelbelor.lib_network.bean.store.StoreProStateBean;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveProductsActivity extends BaseActivity<LiveProListActInterface, LiveProListActPre>
        implements LiveProListActInterface {

    @BindView(R.id.goods_live_bar)
    QMUITopBarLayout goodsLiveBar;
    @BindView(R.id.recycler_products_list)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_live_products_list)
    SmartRefreshLayout mRefresh;

    private static final String SP_KEY_STORE_PRODUCTS = "SP_KEY_STORE_PRODUCTS";

    private LiveProductsListAdapter mAdapter;
    /**
     * Server-reported total row count across all pages; load-more stops once productBeanList holds
     * this many rows.
     */
    private int mListTotalNumber;
    /**
     * Current page, starting at 1; copied into the presenter before every request.
     */
    private int pageIndex = 1;
    private int productsIndex = 1;
    private Set<LiveCreateParam.ProductsBean> productSets = new HashSet<>();
    /**
     * Keyed by a row's displayed index, holding its productId; written on select and removed on
     * deselect.
     */
    private Map<Integer, String> productsMap = new HashMap<>();
    private List<LiveProductsListBean.DataBean.RowsBean> productBeanList = new ArrayList<>();
    /**
     * Current selection in tap order; each entry keeps the page index at the time it was added, a
     * sort value and the productId.
     */
    private List<LiveCreateParam.ProductsBean> mProModelList = new ArrayList<>();

    /**
     * These codes choose the branch taken in dealWithProductModel.
     */
    private final int MODEL_ADD = 101;
    private final int MODEL_REMOVE = 102;
    private final int MODEL_SORTING = 103;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * These four fields are filled from intent extras by the generated ARouter injector.
     */
    protected String topName;
    protected LiveCreateParam mLiveCreateParam;
    protected String productsJson;
    protected ArrayList<String> productIdList;

    @Override
    protected boolean isARouterInject() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_goods;
    }

    @Override
    protected void initView() {
        initTopBar();
        initRecycler();
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        mPresenter.getProducts();
    }

    /**
     * Stops both refresh indicators, then replaces the rows on page 1 and appends them on later
     * pages. Because the adapter holds productBeanList itself, notifyDataSetChanged is enough to
     * redraw. A page 1 with a total of 0 turns off load-more and shows the empty layout.
     */
    @Override
    public void onGetProductListSuccess(LiveProductsListBean productsListBean) {
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();

        mListTotalNumber = productsListBean.getData().getTotal();

        if (pageIndex == 1) {
            productBeanList.clear();
            productBeanList.addAll(productsListBean.getData().getRows());
            if (mListTotalNumber == 0) {
                mRefresh.setEnableLoadMore(false);
                mAdapter.setEmptyView(R.layout.empty_products_list_layout);
            }
        } else {
            productBeanList.addAll(productsListBean.getData().getRows());
        }

        mAdapter.notifyDataSetChanged();

        initSelectedUI();
    }

    private void initTopBar() {
        goodsLiveBar.setTitle(topName);
        // With nothing selected only a toast appears. Otherwise a fresh LiveCreateParam carrying
        // just the products is returned with RESULT_OK.
        goodsLiveBar.addRightTextButton("完成", 0)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.json("选择商品mProModelList", mProModelList);
                        if (mProModelList.size() == 0) {
                            ToastUtils.showShort("请选择商品！");
                        } else {
                            // Renumbers sorts to 1..n in list order, so the result has no gaps;
                            // for example, remaining sorts [1,3] become [1,2].
                            dealWithProductModel(MODEL_SORTING, 0, "");
                            LiveCreateParam liveCreateParam = new LiveCreateParam();
                            liveCreateParam.setProducts(mProModelList);
                            Intent intent = new Intent();
                            intent.putExtra("LiveCreateParam", liveCreateParam);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
        goodsLiveBar.addLeftImageButton(R.mipmap.icon_left_back, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 保存商品数据
     *
     * @param dataBean
     */
    private void saveToSp(StoreProStateBean.DataBean dataBean) {
        String goodsJson = GsonUtils.toJson(dataBean);
        SPUtils.getInstance().put(SP_KEY_STORE_PRODUCTS, goodsJson);
    }

    private void initSelectedUI() {
        // Runs only when the caller passed products. mProModelList starts from them with page 1;
        // later pages keep the user's changes to it.
        if (mLiveCreateParam != null && mLiveCreateParam.getProducts().size() != 0) {
            // Loading page 1 again resets the selection to the caller's list, dropping taps made
            // on this screen.
            if (getPageIndex() == 1) {
                mProModelList.clear();
                mProModelList.addAll(mLiveCreateParam.getProducts());
            }
            //初始化选中商品
            for (int i = 0; i < productBeanList.size(); i++) {
                // Compares every loaded row with every selected product by productId.
                for (int j = 0; j < mProModelList.size(); j++) {
                    // Example: if loaded row 4 has the same productId as a selected product with
                    // sort 2, row 4 gets index 2 and is flagged selected.
                    LiveProductsListBean.DataBean.RowsBean currentRowBean = productBeanList.get(i);
                    if (mProModelList.get(j).getProductId()
                            .equals(productBeanList.get(i).getProductId())) {
                        // The row shows the sort position stored in the selected product.
                        currentRowBean.setIndex(mProModelList.get(j).getSort());
                        currentRowBean.setIsliveProduct(1);
                        // 更新适配器
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * @return 获取返回的数据
     */
    private List<StoreProStateBean.DataBean.RowsBean> getRows() {
        String goodsJson = SPUtils.getInstance().getString(SP_KEY_STORE_PRODUCTS);
        StoreProStateBean.DataBean dataBean = null;
        if (!TextUtils.isEmpty(goodsJson)) {
            try {
                dataBean = GsonUtils.fromJson(goodsJson, StoreProStateBean.DataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dataBean == null) {
            return null;
        } else {
            return dataBean.getRows();
        }
    }

    /**
     * Millisecond timestamp as text, so two calls within the same millisecond return the same key.
     */
    private String getMapKey() {
        return String.valueOf(System.currentTimeMillis());
    }

    private void initRecycler() {
        //禁用下来加载
        mRefresh.setEnableRefresh(false);

        mAdapter = new LiveProductsListAdapter(null);
        mAdapter.addHeaderView(View.inflate(this, R.layout.head_layout_live_tj_pro, null));
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setAdapter(mAdapter);
        // Hands over productBeanList itself, so later clear and addAll calls change the adapter's
        // data directly.
        mAdapter.setNewData(productBeanList);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveProductsListBean.DataBean.RowsBean currentRow =
                        (LiveProductsListBean.DataBean.RowsBean) adapter.getData().get(position);
                if (currentRow.getIsliveProduct() > 0) {
                    currentRow.setIsliveProduct(0);
                    productsMap.remove(currentRow.getIndex());
                    LogUtils.d("移除的productsMap   key：", currentRow.getIndex());
                    dealWithProductModel(MODEL_REMOVE, 0, currentRow.getProductId());
                } else {
                    //未被选中
                    currentRow.setIndex(mProModelList.size() + 1);
                    currentRow.setIsliveProduct(1);
                    LogUtils.d("插入的productsMap   key：", currentRow.getIndex());
                    productsMap.put(currentRow.getIndex(), currentRow.getProductId());
                    dealWithProductModel(MODEL_ADD, currentRow.getIndex(), currentRow.getProductId());
                }
                mAdapter.setData(position, currentRow);
            }
        });
        initRefresh();
    }

    /**
     * ADD appends an entry stamped with the current page index. REMOVE deletes only the first
     * entry whose productId matches, then stops. SORTING rebuilds every entry with sort i+1,
     * keeping its page index and id.
     */
    private void dealWithProductModel(int modelType, int sort, String productId) {
        switch (modelType) {
            case MODEL_ADD:
                mProModelList.add(new LiveCreateParam.ProductsBean(getPageIndex(), sort, productId));
                break;
            case MODEL_REMOVE:
                for (int i = 0; i < mProModelList.size(); i++) {
                    // productId is the receiver here, so a null id passed to REMOVE would throw.
                    if (productId.equals(mProModelList.get(i).getProductId())) {
                        mProModelList.remove(i);
                        break;
                    }
                }
                break;
            case MODEL_SORTING:
                List<LiveCreateParam.ProductsBean> tempList = new ArrayList<>();
                for (int i = 0; i < mProModelList.size(); i++) {
                    tempList.add(new LiveCreateParam.ProductsBean(mProModelList.get(i).getPageIndex(),
                            i + 1, mProModelList.get(i).getProductId()));
                }
                mProModelList.clear();
                mProModelList.addAll(tempList);
                break;
        }
    }

    /**
     * Refresh resets to page 1. Load-more checks the loaded count against the total, e.g. with a
     * total of 25 and 20 loaded it requests page 2, and once 25 are loaded it marks no more data.
     */
    private void initRefresh() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setPageIndex(1);
                // The presenter keeps its own page index, so it is set here before each fetch.
                mPresenter.setPageIndex(getPageIndex());
                mPresenter.getProducts();
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (productBeanList.size() >= mListTotalNumber) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    setPageIndex(getPageIndex() + 1);
                    mPresenter.setPageIndex(getPageIndex());
                    mPresenter.getProducts();
                }
            }
        });
    }

    @Override
    protected LiveProListActPre createPresenter() {
        return new LiveProListActPre(this);
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
