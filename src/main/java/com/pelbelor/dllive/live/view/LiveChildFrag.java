/*
 * Loads one of two paged lists of live sessions: ended sessions when the position argument is 1,
 * and upcoming (trailer) sessions for any other position. It also has a create button that
 * requests camera and microphone permissions before asking the presenter whether a live can be
 * created. The refresh and load-more listeners set the page number in both the fragment and the
 * presenter, then call a presenter fetch. The interface callbacks onGetLiveEndedListSuccess and
 * onGetTrailerListSuccess then merge the returned rows into the lists that back the adapters. Both
 * lists share one pageIndex, which those callbacks read to decide between replacing rows and
 * appending them.
 */
package com.pelbelor.dllive.live.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseFragment;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.dllive.base.helper.LoadHelper;
import com.pelbelor.dllive.base.helper.PermissionHelper;
import com.pelbelor.dllive.live.adapter.LiveRecordAdapter;
import com.pelbelor.dllive.live.itf.LiveChildFragInterface;
import com.pelbelor.dllive.live.pre.LiveChildFragPre;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;
import com.pelbelor.lib_network.bean.live.LiveEndedListBean;
import com.pelbelor.lib_network.bean.live.model.LiveTrailerListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LiveChildFrag extends BaseFragment<LiveChildFragInterface, LiveChildFragPre> implements LiveChildFragInterface {

    @BindView(R.id.layout_live_frag_cre)
    ConstraintLayout mLayoutLiveCre;
    @BindView(R.id.bt_create_live)
    SuperButton btCreateLive;
    @BindView(R.id.recycler_live_item_products)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_live_item_list)
    SmartRefreshLayout mRefresh;
    private LiveRecordAdapter mAdapter;
    /**
     * Tab position from the arguments; 1 selects the ended list, and every other value selects the
     * trailer list.
     */
    private int typePosition;
    /**
     * Only read in initUI; nothing in this class changes it from false.
     */
    private boolean isHaveLive = false;
    /**
     * Rows shown by mAdapter; onGetLiveEndedListSuccess edits this list in place and then notifies
     * the adapter.
     */
    private List<LiveEndedListBean.DataBean.RowsBean> mList = new ArrayList<>();
    /**
     * Page number shared by the ended and trailer lists, starting at 1; both refresh listeners
     * reset it and both load-more listeners increment it.
     */
    private int pageIndex = 1;
    /**
     * Total row count from the last ended-list response; load-more stops once mList holds this
     * many rows.
     */
    private int mListTotalNumber;
    @BindView(R.id.layout_live_list)
    ConstraintLayout mLayoutLiveList;

    @BindView(R.id.recycler_live_trailer_item_products)
    RecyclerView mRecyclerTrailer;
    @BindView(R.id.refresh_live_item_trailer_list)
    SmartRefreshLayout mRefreshTrailer;
    private LiveTrailerAdapter mAdapterTrailer;
    private List<LiveTrailerListBean.DataBean.RowsBean> mListTrailer = new ArrayList<>();
    /**
     * Trailer-list counterpart of mListTotalNumber, compared with mListTrailer.size() in the
     * trailer load-more listener.
     */
    private int mListTotalNumberTrailer;

    /**
     * initView reads these arguments back, so a fragment built with the plain constructor would
     * get null from getArguments() there.
     */
    public static LiveChildFrag newInstance(String msg, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putInt("position", position);
        LiveChildFrag fragment = new LiveChildFrag();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        getArguments().getString("msg");
        typePosition = getArguments().getInt("position");
        // Layout visibility is set first, and both recyclers are then built whatever the position,
        // so both adapters exist before any callback arrives.
        initUI();
        initRecycler();
        initRecyclerTrailer();
    }

    private void initRecyclerTrailer() {
        mAdapterTrailer = new LiveTrailerAdapter(null);
        mRecyclerTrailer.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rows come from mListTrailer, which onGetTrailerListSuccess fills before it calls
        // notifyDataSetChanged.
        mAdapterTrailer.setNewData(mListTrailer);
        mRecyclerTrailer.setAdapter(mAdapterTrailer);
        LoadHelper.dealWithLoadAndNoDate(mActivity, mAdapterTrailer);
        mAdapterTrailer.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveTrailerListBean.DataBean.RowsBean item = (LiveTrailerListBean.DataBean.RowsBean) adapter.getItem(position);
                // The clicked row's logId is passed as a string extra to the trailer result route.
                ARouter.getInstance()
                        .build("/app/result_trailer_live_act")
                        .withString("logId", item.getLogId())
                        .navigation();
            }
        });
        initRefreshTrailer();
    }

    private void initRefreshTrailer() {
        mRefreshTrailer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again at page 1, in both the shared pageIndex and the presenter,
                // so the success callback replaces the rows instead of appending them.
                pageIndex = 1;
                mPresenter.setPageIndex(1);
                mPresenter.getTrailerList();
            }
        });
        mRefreshTrailer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with a total of 25 and 20 rows shown, page 3 is requested; once 25 rows
                // are held, the spinner closes and no-more-data is set with no fetch. Before any
                // response the total is 0, so load-more stops at once.
                if (mListTrailer.size() >= mListTotalNumberTrailer){
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // pageIndex is raised before the request, so the callback sees a value above 1 and
                // appends.
                pageIndex++;
                mPresenter.setPageIndex(pageIndex);
                mPresenter.getTrailerList();
            }
        });
    }

    @Override
    protected void initDataLazyLoading() {
        //结束的直播列表
        if (typePosition == 1) {
            mPresenter.getEndedLiveList();
        } else {
            //预告直播列表
            if (mPresenter != null) {
                mPresenter.getTrailerList();
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initSomeListener() {
        // Tapping create starts the permission flow; the presenter check runs only after the
        // permissions are granted.
        setClick(btCreateLive, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                initPermissionsAboutLive();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_live_child_layout;
    }

    @Override
    protected LiveChildFragPre createPresenter() {
        return new LiveChildFragPre(this);
    }

    private void initUI() {
        // With isHaveLive false, position 1 shows the list layout and hides the create layout,
        // while any other position, for example 0, shows the create layout and hides the list
        // layout.
        mLayoutLiveCre.setVisibility(!isHaveLive && typePosition != 1 ? View.VISIBLE : View.GONE);
        mLayoutLiveList.setVisibility(!isHaveLive && typePosition != 1 ? View.GONE : View.VISIBLE);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Changes only the fragment's copy; the listeners set the presenter's page separately.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private void initRecycler() {
        mAdapter = new LiveRecordAdapter(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
        LoadHelper.dealWithLoadAndNoDate(mActivity, mAdapter);
        initRefresh();
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as the trailer refresh, so the ended-list callback replaces its rows.
                pageIndex = 1;
                mPresenter.setPageIndex(1);
                mPresenter.getEndedLiveList();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same stop rule as the trailer list, checked against mListTotalNumber.
                if (mList.size() >= mListTotalNumber){
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                pageIndex++;
                mPresenter.setPageIndex(pageIndex);
                mPresenter.getEndedLiveList();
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
    public void onGetLiveEndedListSuccess(LiveEndedListBean bean) {
        // Both finish calls run on every success, because one callback ends either a refresh or a
        // load-more.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mListTotalNumber = bean.getData().getTotal();
        // Page 1 replaces the rows and later pages append them. A total of 0 disables load-more
        // and shows the empty layout; any other first page enables it again.
        if (pageIndex == 1) {
            mList.clear();
            mList.addAll(bean.getData().getRows());
            mRefresh.setEnableLoadMore(mListTotalNumber != 0);
            if (mListTotalNumber == 0) {
                mAdapter.setEmptyView(R.layout.empty_live_ended_list);
            }
        } else {
            mList.addAll(bean.getData().getRows());
        }
        // The whole list is rebound after either path, since mList was changed directly.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetTrailerListSuccess(LiveTrailerListBean bean) {
        mRefreshTrailer.finishLoadMore();
        mRefreshTrailer.finishRefresh();
        // Same rules as the ended list: page 1 replaces, later pages append, and a total of 0
        // disables load-more (any other first page enables it) and shows the empty layout.
        mListTotalNumberTrailer = bean.getData().getTotal();
        if (pageIndex == 1) {
            mListTrailer.clear();
            mListTrailer.addAll(bean.getData().getRows());
            mRefreshTrailer.setEnableLoadMore(mListTotalNumberTrailer != 0);
            if (mListTotalNumberTrailer == 0){
                mAdapterTrailer.setEmptyView(R.layout.empty_live_ended_list);
            }
        }else {
            mListTrailer.addAll(bean.getData().getRows());
        }
        mAdapterTrailer.notifyDataSetChanged();
    }

    @Override
    public void onCheckCanCreateLiveSuccess(boolean canCreate) {
        // Opens the create-live route with isOwner set to true once the presenter reports back.
        ARouter.getInstance()
                .build("/app/create_live_activity")
                .withBoolean("isOwner", true)
                .navigation();
    }

    private void initPermissionsAboutLive() {
        // Asks for the camera and microphone groups; when the library calls for a rationale,
        // PermissionHelper shows a dialog and shouldRequest carries the user's choice back to the
        // request.
        PermissionUtils.permission("CAMERA", "MICROPHONE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        PermissionHelper.showRationaleDialog(mActivity, "德小选需要您开启“相机和麦克风”权限 才可以正常使用", shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Runs only when every requested permission is granted; on denial the
                        // screen stays as it is.
                        mPresenter.checkCanCreateLive();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // The activity the library opens for the request is set to full screen.
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    /**
     * Uses a loading view as mAdapter's empty view, then after 500 ms on the UI thread replaces
     * the spinner with the no-connection text if the network is down.
     */
    private void dealWithLoadAndNoDate() {

        View view = View.inflate(mActivity, R.layout.loading_view_layout, null);
        ImageView loadingImage = view.findViewById(R.id.loading_image);
        TextView tvNoConnect = view.findViewById(R.id.tv_net_no_connect);
        ProgressBar progressBar = view.findViewById(R.id.loading_progress_bar);
        mAdapter.setEmptyView(view);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    tvNoConnect.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }, 500);
    }

    /**
     * Inner (non-static) class, so each adapter holds a reference to this fragment; it binds
     * trailer rows to item_live_trailer_layout.
     */
    class LiveTrailerAdapter extends BaseQuickAdapter<LiveTrailerListBean.DataBean.RowsBean, BaseViewHolder> {

        public LiveTrailerAdapter(List<LiveTrailerListBean.DataBean.RowsBean> data) {
            super(R.layout.item_live_trailer_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveTrailerListBean.DataBean.RowsBean bean) {
            // The date line is the start time exactly as returned plus a fixed suffix; no
            // formatting is done here.
            helper.setText(R.id.tv_item_live_trailer_record_title, bean.getName())
                    .setText(R.id.tv_item_live_trailer_record_content, bean.getLiveDesc())
                    .setText(R.id.tv_item_live_trailer_record_date, bean.getStartTime() + "  开播");
            ImageView imageView = helper.getView(R.id.iv_item_live_trailer_record_top);
            // The top image is loaded from the row's getLiveUrl value.
            ImageLoaderManager.getInstance().displayImage(imageView, bean.getLiveUrl());
        }
    }

}
