/*
 * Shows a paged list of trade records in a pull-to-refresh RecyclerView and opens an H5 detail
 * page when a row is tapped. The presenter fetches pages and reports each one through
 * onGetTradeListInfoSuccess. Both this activity and the presenter keep a page index, and every
 * request first sets the presenter's copy to match. Refresh resets both to 1, load-more advances
 * them while fewer rows are held than the server total, page 1 replaces mList and later pages
 * append to it. A cookie renewal reported by the presenter reopens the H5 page.
 */
package com.pelbelor.dllive.message.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.base.helper.LoadHelper;
import com.pelbelor.dllive.message.adapter.MsgTradeListAdapter;
import com.pelbelor.dllive.message.itf.MsgTradeInfoActInterface;
import com.pelbelor.dllive.message.pre.MsgTradeInfoActPre;
import com.pelbelor.lib_network.bean.msg.TradeListInfoBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MsgTradeInfoActivity extends BaseActivity<MsgTradeInfoActInterface, MsgTradeInfoActPre> implements MsgTradeInfoActInterface {

    @BindView(R.id.recycler_trade_info)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_trade_info_list)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.iv_left_back_in_trade)
    ImageView ivLeftBack;
    @BindView(R.id.tv_top_bar_title_trade)
    TextView tvTopBar;

    private MsgTradeListAdapter mAdapter;
    /**
     * Rows loaded so far across all pages; its size is compared with mListTotalNumber to decide
     * whether another page exists.
     */
    private List<TradeListInfoBean.DataBean.RowsBean> mList = new ArrayList<>();
    /**
     * One-based index; it is set on the presenter before each request and read when a response
     * arrives to choose between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Row total reported by the latest response; it is 0 before any response arrives, so an early
     * load-more (0 >= 0) just reports no more data.
     */
    private int mListTotalNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_list_info_layout;
    }

    @Override
    protected void initData() {
        // Requests the first page; pageIndex starts at 1, so that response replaces the empty
        // list.
        mPresenter.getTradeInfo();
    }

    @Override
    protected MsgTradeInfoActPre createPresenter() {
        return new MsgTradeInfoActPre(this);
    }

    @Override
    protected void initView() {
        initTopBar();
        initRecycler();
    }

    private void initRecycler() {
        // Starts without data; the first response supplies rows through setNewData.
        mAdapter = new MsgTradeListAdapter(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        LoadHelper.dealWithLoadAndNoDate(this,mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 1 opens the order detail page and any other status opens the refund
                // detail page, both keyed by the row's order id.
                TradeListInfoBean.DataBean.RowsBean bean = (TradeListInfoBean.DataBean.RowsBean) adapter.getData().get(position);
                String path = bean.getStatus() == 1? "orderDetail":"refundDetail";
                mPresenter.openToH5(path, "", bean.getOrderId(),"");
            }
        });
        initRefresh();
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both page indexes go back to 1 before the request, so the response clears and
                // refills mList.
                setPageIndex(1);
                mPresenter.setPageIndex(1);
                mPresenter.getTradeInfo();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with a total of 45 and 40 rows held, pageIndex goes from 2 to 3 and
                // page 3 is requested; once 45 rows are held, the footer closes and no-more-data
                // shows without any request.
                if(mList.size() >= mListTotalNumber){
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                }else {
                    setPageIndex(getPageIndex() + 1);
                    mPresenter.setPageIndex(getPageIndex());
                    mPresenter.getTradeInfo();
                }
            }
        });
    }

    private void initTopBar() {
        // Tapping the back arrow finishes the activity.
        setClick(ivLeftBack, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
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

    @Override
    public void onGetTradeListInfoSuccess(TradeListInfoBean.DataBean bean) {
        // Both animations are closed, whichever of refresh or load-more started the request.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        // Updated on every page, so a changed server total is used at the next load-more check.
        mListTotalNumber = bean.getTotal();
        // Page 1 replaces the list and later pages append to it. A total of 0 turns off load-more
        // and shows the empty layout; any other total turns it on again, with more data to come.
        if(pageIndex == 1){
            mList.clear();
            mList.addAll(bean.getRows());
            mAdapter.setNewData(mList);
            mRefresh.setEnableLoadMore(mListTotalNumber != 0);
            mRefresh.setNoMoreData(false);
            if(mListTotalNumber == 0) {
                mAdapter.setEmptyView(R.layout.empty_wul_list_layout);
            }
        }else {
            mList.addAll(bean.getRows());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshCookie(String tag, String title, String cookieId, String storeId, String orderId, String productId) {
        //刷新cookie成功后再次访问H5
        openH5(tag, "",title, cookieId, storeId, orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up in the window's decor view, so the trade list layout must already be
        // set when this runs.
        ButterKnife.bind(this);
    }
}
