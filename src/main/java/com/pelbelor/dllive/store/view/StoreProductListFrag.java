/*
 * Shows one sale status's products for a store as a paged list with pull-to-refresh and load-more,
 * and lets the user open a product's detail page, open its edit page, or change its sale status
 * after a confirm dialog. The path and sale status come from the fragment arguments, and the first
 * request is made on lazy loading. Each request goes through the presenter, which reports back
 * through onSuccess with the page index it loaded. Row clicks record clickPosition before asking
 * the presenter for an H5 page, and the presenter's onRefreshCookie callback reads the row at that
 * position. A confirmed status change removes the row and posts an EventBus event.
 */
package com.pelbelor.dllive.store.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseFragment;
import com.pelbelor.dllive.base.helper.LoadHelper;
import com.pelbelor.dllive.store.adapter.StoreProStateAdapter;
import com.pelbelor.dllive.store.itf.StoreProductListInterface;
import com.pelbelor.dllive.store.pre.StoreProductListPre;
import com.pelbelor.lib_network.bean.store.StoreProListBean;
import com.pelbelor.lib_network.event.BaseEvent;
import com.pelbelor.lib_network.event.EventCode;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is both the view the presenter calls back and the owner of the paging state.
 */
public class StoreProductListFrag extends BaseFragment<StoreProductListInterface, StoreProductListPre> implements StoreProductListInterface {


    @BindView(R.id.recycler_store_products)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_store_products_list)
    SmartRefreshLayout mRefresh;
    private StoreProStateAdapter mAdapter;
    /**
     * Rows shown so far, handed to the adapter in initRecycler; its size drives the next page
     * number and the overlap trimming in onSuccess.
     */
    private List<StoreProListBean.DataBean.RowsBean> mList = new ArrayList<>();
    /**
     * Read from the arguments; the dialog title text depends on whether it equals 1.
     */
    private int saleStatus;
    /**
     * Pages are numbered from 1, and 1 means a fresh list.
     */
    private int pageIndex = 1;
    /**
     * Total row count from the last response; it stays 0 before any response, so a load-more then
     * just ends with no more data.
     */
    private int mListTotalNumber;
    /**
     * Adapter position of the last clicked row. It must be set before openToH5, because
     * onRefreshCookie looks the product up by it later.
     */
    private int clickPosition;
    private String path;

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Arguments go in under the same keys initView reads back, so the fragment must be built here
     * or getArguments() in initView has nothing to read.
     */
    public static StoreProductListFrag newInstance(String path, int state) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("saleStatus", state);
        StoreProductListFrag frag = new StoreProductListFrag();
        frag.setArguments(bundle);
        return frag;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_products_state_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected StoreProductListPre createPresenter() {
        return new StoreProductListPre(this);
    }

    @Override
    protected void initView(View view) {
        // Loading starts only in loadData, which reads the status and path at call time, so
        // setting up the list before reading the arguments is harmless.
        initRecycler();
        setSaleStatus(getArguments().getInt("saleStatus"));
        setPath(getArguments().getString("path"));
    }

    private void loadData() {
        // The path is handed to the presenter before each request. This method does not reset the
        // page index; the refresh listener does that.
        mPresenter.setPath(getPath());
        mPresenter.getStoreProducts(getSaleStatus());
    }

    @Override
    protected void initSomeListener() {

    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data and gets mList right after.
        mAdapter = new StoreProStateAdapter(null);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
        LoadHelper.dealWithLoadAndNoDate(mActivity, mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position is saved first because the H5 page opens only through the presenter's
                // onRefreshCookie callback.
                setClickPosition(position);
                mPresenter.openToH5("shopdetail", "商品详情");
            }
        });

        // Only these two child views fire onItemChildClick below.
        mAdapter.addChildClickViewIds(R.id.tv_store_frag_pro_state_pro_down, R.id.tv_store_frag_pro_state_pro_edit);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row is taken from the adapter's own data at the clicked position.
                StoreProListBean.DataBean.RowsBean bean = ((List<StoreProListBean.DataBean.RowsBean>) adapter.getData()).get(position);
                switch (view.getId()) {
                    case R.id.tv_store_frag_pro_state_pro_down:
                        //下架商品
                        showChangeDialog(bean, position);
                        break;
                    case R.id.tv_store_frag_pro_state_pro_edit:
                        //修改
                        if (bean.getSelectionType() == 2) {
                            ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                            ToastUtils.showShort("直采商品无法改价");
                            return;
                        }
                        setClickPosition(position);
                        mPresenter.openToH5("updatedetail", "上传到个人店铺");
                        break;
                    default:
                        break;
                }
            }
        });
        initRefresh();

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleitem = manager.findLastVisibleItemPosition();
                if (mAdapter.getData().size() <= 3) {
                    return;
                }
                if (lastVisibleitem == mAdapter.getData().size()) {
                    return;
                }
            }
        });
    }

    /**
     * The left button only closes the dialog. The right button closes it and then asks the
     * presenter to change this row's status.
     */
    private void showChangeDialog(StoreProListBean.DataBean.RowsBean bean, int position) {
        new QMUIDialogBuilder(mActivity) {
            @Override
            protected View onCreateContent(QMUIDialog dialog, QMUIDialogView view, Context context) {
                View mView = View.inflate(context, R.layout.dialog_common_layout, null);
                ((TextView) mView.findViewById(R.id.tv_dialog_common_title)).setText("是否确认" + (getSaleStatus() == 1 ? "下架" : "上架"));
                mView.findViewById(R.id.tv_dialog_common_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                mView.findViewById(R.id.tv_dialog_common_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The position is stored before the request so the presenter can hand it
                        // back to onChangeProductsStatusSuccess.
                        mPresenter.setPosition(position);
                        mPresenter.changeProductsStatus(bean);
                    }
                });
                return mView;
            }
        }.show();

    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Pull-to-refresh resets both the fragment's and the presenter's page index to 1 before
     * loading, so onSuccess replaces the list.
     */
    private void initRefresh() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setPageIndex(1);
                mPresenter.setPageIndex(getPageIndex());
                loadData();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                dealWithLoadMore(refreshLayout);
            }
        });
    }

    private void dealWithLoadMore(RefreshLayout refreshLayout) {
        // Example: with a total of 25 and 25 rows shown, load-more stops and is marked as having
        // no more data. With a page size of 10 and 19 rows shown after a removal, the else branch
        // asks for page 19/10+1 = 2.
        if (mList.size() >= mListTotalNumber) {
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(true);
        } else {
            // The next page is the one that holds the row after the last one shown, since rows
            // taken off this list move the server's later rows forward. It is copied into the
            // presenter, which keeps its own page index.
            setPageIndex(mList.size() / mPresenter.getPageSize() + 1);
            mPresenter.setPageIndex(getPageIndex());
            mPresenter.getStoreProducts(getSaleStatus());
        }
    }

    @Override
    protected void initDataLazyLoading() {
        // The first request is made here, not in initData, which is empty.
        loadData();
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
    public void onSuccess(StoreProListBean bean, int pageIndex) {
        // Both indicators are finished whichever one started the request.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        mListTotalNumber = bean.getData().getTotal();
        // Page 1 replaces the list, and later pages append to it. The empty view is set, and
        // load-more is off, only when the first page reports a total of 0.
        if (pageIndex == 1) {
            mList.clear();
            mList.addAll(bean.getData().getRows());
            // A first page with total 0 turns load-more off. setNoMoreData(false) clears a no-more
            // flag left by an earlier load-more.
            mRefresh.setEnableLoadMore(mListTotalNumber != 0);
            mRefresh.setNoMoreData(false);
            if (mListTotalNumber == 0) {
                mAdapter.setEmptyView(R.layout.empty_store_list_layout);
            }
        } else {
            // The page may begin with rows already shown, when rows were taken off before it.
            List<StoreProListBean.DataBean.RowsBean> rows = bean.getData().getRows();
            // Example: page size 10, page 2 and 19 rows shown give shown = 9, so the first 9
            // returned rows are skipped. Clamping keeps all rows when shown is negative and adds
            // none when it exceeds the page.
            int shown = mList.size() - (pageIndex - 1) * mPresenter.getPageSize();
            mList.addAll(rows.subList(Math.min(Math.max(shown, 0), rows.size()), rows.size()));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChangeProductsStatusSuccess(int position) {
        mAdapter.removeAt(position);
        EventBus.getDefault().post(new BaseEvent<>(EventCode.CODE_STORE_PRODUCT_CHANGED, 0));
    }

    @Override
    public void onRefreshCookie(String tag, String title, String cookieId, String storeId) {
        openH5(tag, mAdapter.getData().get(getClickPosition()).getProductId(), title, cookieId, storeId);
    }

}
