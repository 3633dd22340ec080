/*
 * Lets the user pick products for a live session from a paged two-column grid and returns the
 * picks to the caller. Products already chosen arrive in a LiveCreateParam extra and become the
 * starting selection. The presenter loads pages of rows, and onEditLiveProSuccess merges them into
 * the list the adapter shows. Each tap toggles a row: a new pick gets the next number from a
 * counter, and a ProductsBean is added to or removed from mProModelList. Pressing Done renumbers
 * the picks and sends them back as an activity result under the same "LiveCreateParam" key the
 * screen was opened with.
 */
package com.pelbelor.dllive.live.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.live.adapter.LiveProductsListAdapter;
import com.pelbelor.dllive.live.itf.LiveProEditActInterface;
import com.pelbelor.dllive.live.pre.LiveProEditActPre;
import com.pelbelor.lib_network.bean.live.LiveProductsListBean;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveProductsEditAct extends BaseActivity<LiveProEditActInterface, LiveProEditActPre> implements LiveProEditActInterface {

    @BindView(R.id.recycler_edit_products_list)
    RecyclerView mRecycler;
    @BindView(R.id.pre_edit_bar)
    QMUITopBarLayout preEditBar;
    @BindView(R.id.refresh_edit_live_products_list)
    SmartRefreshLayout mRefresh;

    private LiveProductsListAdapter mAdapter;
    /**
     * Total row count reported by the server; load-more stops once productBeanList holds this many
     * rows.
     */
    private int mListTotalNumber;
    /**
     * Keyed by sort number, so it holds one product id per number; entries are put on select and
     * removed by sort on deselect.
     */
    private Map<Integer, String> productsMap = new HashMap<>();
    private Map<Integer, String> productsMapFrom = new HashMap<>();
    /**
     * Page currently requested, starting at 1; it is copied into the presenter before each load.
     */
    private int pageIndex = 1;

    /**
     * Picks that Done returns. Each first-page response resets this to the initial picks, and each
     * tap then changes one entry.
     */
    private List<LiveCreateParam.ProductsBean> mProModelList = new ArrayList<>();
    /**
     * 最初的已选择的商品集合
     */
    private List<LiveCreateParam.ProductsBean> mProModelListFrom = new ArrayList<>();
    /**
     * Set by any add or remove; while it stays false, sorting leaves the list untouched, so an
     * unchanged selection goes back with its original sort values.
     */
    private boolean isProModelListChanged;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Rows shown in the grid; this list is handed to the adapter, so changes appear once
     * notifyDataSetChanged is called.
     */
    private List<LiveProductsListBean.DataBean.RowsBean> productBeanList = new ArrayList<>();

    @Override
    protected boolean isARouterInject() {
        return true;
    }

    @Override
    protected LiveProEditActPre createPresenter() {
        return new LiveProEditActPre(this);
    }

    @Override
    protected void initData() {
        // Requests page 1; its response sets up the rows and resets the selection state.
        mPresenter.setLogId(mLogId);
        mPresenter.setPageIndex(pageIndex);
        mPresenter.getEditLiveProducts();
    }

    @Override
    protected void initView() {
        initTopBar();
        initSelectedUI();
        initRecycler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_pro_edit_layout;
    }

    @Override
    public void onEditLiveProSuccess(LiveProductsListBean liveProductsListBean) {
        // Both spinners are stopped because the response may follow either a refresh or a
        // load-more.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mListTotalNumber = liveProductsListBean.getData().getTotal();
        // A first page replaces the rows and restores the selection state: maxSort goes back to
        // the base captured on the first tap, and mProModelList goes back to the initial picks, so
        // taps made before are dropped.
        if (pageIndex == 1) {
            productBeanList.clear();
            productBeanList.addAll(liveProductsListBean.getData().getRows());
            maxSort = maxSelectSort;
            mProModelList.clear();
            mProModelList.addAll(mProModelListFrom);
            // With no rows at all, load-more is turned off and the empty layout is shown.
            if (mListTotalNumber == 0) {
                mRefresh.setEnableLoadMore(false);
                mAdapter.setEmptyView(R.layout.empty_products_list_layout);
            }
        } else {
            productBeanList.addAll(liveProductsListBean.getData().getRows());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String tagLog) {
        showLoadingDialog(tagLog);

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();

    }

    private void initRefresh() {
        // Pull-to-refresh is turned off here; the listener below still reloads page 1 if it fires.
        mRefresh.setEnableRefresh(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                setPageIndex(1);
                mPresenter.setPageIndex(getPageIndex());
                mPresenter.setLogId(mLogId);
                mPresenter.getEditLiveProducts();


            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with a total of 25 and 20 rows held, the page index goes up by one and
                // another page is requested; at 25 rows the footer shows no more data instead.
                if (productBeanList.size() >= mListTotalNumber) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    //加载更多
                    setPageIndex(getPageIndex() + 1);
                    mPresenter.setPageIndex(getPageIndex());
                    mPresenter.setLogId(mLogId);
                    mPresenter.getEditLiveProducts();
                }
            }
        });

    }

    private void initSelectedUI() {
        // Copies the caller's existing picks as the baseline; an empty products list leaves
        // mProModelListFrom empty.
        if (mLiveCreateParam != null) {
            if (mLiveCreateParam.getProducts().size() != 0) {
                mProModelListFrom.clear();
                mProModelListFrom.addAll(mLiveCreateParam.getProducts());
            }
        }
    }

    private void initTopBar() {

        LogUtils.json("带过来的商品集合mLiveCreateParam", mLiveCreateParam);
        preEditBar.setTitle("选择商品");
        preEditBar.addRightTextButton("完成", 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.json("选择商品mProModelList", mProModelList);
                // An empty selection is refused with a toast, and the screen stays open.
                if (mProModelList.size() == 0) {
                    ToastUtils.showShort("请选择商品！");
                } else {
                    //排序
                    dealWithProductModel(MODEL_SORTING, maxSelectSort, "");
                    LiveCreateParam liveCreateParam = new LiveCreateParam();
                    liveCreateParam.setProducts(mProModelList);
                    // The page index reached so far is sent back as the max page size.
                    liveCreateParam.setMaxPageSize(pageIndex);
                    LogUtils.json("排序后商品LiveCreateParam", mProModelList);
                    Intent intent = new Intent();
                    intent.putExtra("LiveCreateParam", liveCreateParam);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        preEditBar.addLeftImageButton(R.mipmap.icon_left_back, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Operation codes switched on by dealWithProductModel.
     */
    private final int MODEL_ADD = 101;
    private final int MODEL_REMOVE = 102;
    private final int MODEL_SORTING = 103;

    private void initRecycler() {
        // Starts with no data; the header inflated next sits above the grid.
        mAdapter = new LiveProductsListAdapter(null);
        View headView = View.inflate(this, R.layout.head_layout_live_tj_pro, null);
        mAdapter.addHeaderView(headView);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setNewData(productBeanList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveProductsListBean.DataBean.RowsBean rowsBean = (LiveProductsListBean.DataBean.RowsBean) adapter.getData().get(position);
                //如果最大排序为零的话，给他赋值最大排序
                if (maxSort == 0) {
                    // Both counters are seeded from the tapped row's max sort, so maxSelectSort
                    // stays fixed as the base once it is non-zero.
                    maxSort = rowsBean.getMaxSort();
                    maxSelectSort = rowsBean.getMaxSort();
                }

                // Toggle: a row whose isliveProduct is above zero is deselected, and any other row
                // is selected.
                if (rowsBean.getIsliveProduct() > 0) {
                    rowsBean.setIsliveProduct(0);
                    productsMap.remove(rowsBean.getSort());
                    //移除逻辑
                    dealWithProductModel(MODEL_REMOVE, 0, rowsBean.getProductId());

                    // The counter steps back only when the removed row held the highest number,
                    // so a later pick never repeats a number still held.
                    if (rowsBean.getSort() == maxSort) maxSort--;
                    LogUtils.d("移除的productsMap   key：", rowsBean.getSort());
                } else {
                    // Example: with maxSort 5, picking A gives it sort 6 and picking B gives it 7;
                    // removing B then steps maxSort back to 6, while removing A first leaves it at
                    // 7, so the next pick gets 8.
                    maxSort++;
                    rowsBean.setSort(maxSort);
                    rowsBean.setIsliveProduct(1);
                    LogUtils.d("插入的productsMap   key：", rowsBean.getSort());
                    productsMap.put((rowsBean.getSort()), (rowsBean.getProductId()));
                    dealWithProductModel(MODEL_ADD, rowsBean.getSort(), rowsBean.getProductId());
                }

                // Writes the changed row back so its item redraws with the new selected state.
                mAdapter.setData(position, rowsBean);

            }
        });
        initRefresh();
    }

    /**
     * Applies one change to mProModelList: add appends, remove deletes by product id, and sorting
     * renumbers the whole list; sort is the new row's number for add and the base number for
     * sorting.
     */
    private void dealWithProductModel(int model, int sort, String productsId) {
        switch (model) {
            case MODEL_ADD:
                isProModelListChanged = true;
                // The bean records the page index current at the time of the tap, not the page the
                // row came from.
                mProModelList.add(new LiveCreateParam.ProductsBean(getPageIndex(), sort, productsId));
                break;
            case MODEL_REMOVE:
                isProModelListChanged = true;

                // Only the first entry with that product id is removed.
                for (int i = 0; i < mProModelList.size(); i++) {
                    if (productsId.equals(mProModelList.get(i).getProductId())) {
                        mProModelList.remove(i);
                        break;
                    }
                }
                break;
            case MODEL_SORTING:
                if (!isProModelListChanged) {
                    break;
                }
                // Initially selected products get sort 1, newly added ones are numbered after sort
                List<LiveCreateParam.ProductsBean> list = new ArrayList<>();
                // Example: with base 4 and the list [X initial, Y, Z], X gets sort 1, Y gets 5 and
                // Z gets 6, and list order is kept.
                int addPosition = sort + 1;

                for (int i = 0; i < mProModelList.size(); i++) {
                    String itemProductId = mProModelList.get(i).getProductId();
                    if (isFromModelList(itemProductId)) {
                        list.add(new LiveCreateParam.ProductsBean(mProModelList.get(i).getPageIndex(), 1, itemProductId));
                    } else {
                        list.add(new LiveCreateParam.ProductsBean(mProModelList.get(i).getPageIndex(), addPosition, mProModelList.get(i).getProductId()));
                        addPosition++;
                    }

                }
                mProModelList.clear();
                mProModelList.addAll(list);

                break;
        }
    }

    /**
     * Returns the original sort of a product from the initial picks, or -1 when the product is not
     * among them.
     */
    private int getFromSort(String productsId) {
        if (mProModelListFrom == null) {
            return -1;
        }
        for (int i = 0; i < mProModelListFrom.size(); i++) {
            if (productsId.equals(mProModelListFrom.get(i).getProductId())) {
                return mProModelListFrom.get(i).getSort();

            }
        }
        return -1;
    }

    /**
     * Linear search of the initial picks by product id; sorting uses it to tell kept picks from
     * new ones.
     */
    private boolean isFromModelList(String productsId) {
        if (mProModelListFrom == null) {
            return false;
        }
        boolean isBe = false;
        for (int i = 0; i < mProModelListFrom.size(); i++) {
            if (productsId.equals(mProModelListFrom.get(i).getProductId())) {
                isBe = true;
                break;

            }
        }
        return isBe;
    }

    //是否包含已经选择的产品
    private boolean isHaveTheProductId(String productsId) {
        // Searches the product id list from the Intent; when that list is absent, nothing matches.
        if (productIdList == null) {
            return false;
        }
        boolean isBe = false;
        for (int i = 0; i < productIdList.size(); i++) {
            if (productIdList.get(i).equals(productsId)) {
                isBe = true;
                break;

            }
        }
        return isBe;
    }

    //是否包含已经选择的产品，并返回下标
    private int isHaveTheProductIdWithPosition(String productsId) {
        // Gives -1 when the list is absent or holds no match, and otherwise the first matching
        // index.
        if (productIdList == null) {
            return -1;
        }
        int position = -1;
        for (int i = 0; i < productIdList.size(); i++) {
            if (productIdList.get(i).equals(productsId)) {
                position = i;
                break;

            }
        }
        return position;
    }

    /**
     * The generated ARouter injector fills these four fields from the Intent, so they must stay
     * reachable from that class.
     */
    protected LiveCreateParam mLiveCreateParam;
    protected String productsJson;
    protected ArrayList<String> productIdList;
    protected String mLogId;

    /**
     * maxSort is the last number handed to a pick; maxSelectSort is the base seeded on the first
     * tap, restored into maxSort on each first-page load and used when sorting.
     */
    private int maxSort = 0;
    private int maxSelectSort = 0;


}
