/*
 * A product search screen: the user types a keyword, and pressing Enter sends it to the presenter
 * as page 1. Results come back through onGetProductListSuccess, which replaces or extends mList
 * and then refreshes the adapter. Pull-to-refresh repeats the last keyword from page 1. Load-more
 * asks for the next page until mList holds as many rows as the reported total. The page number is
 * kept both here and in the presenter, and every request path sets both before calling
 * getProductList. Tapping a row stores its position; the presenter later answers through
 * onRefreshCookie, which reads that position to pick the product.
 */
package com.pelbelor.dllive.products.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.base.helper.LoadHelper;
import com.pelbelor.dllive.products.adapter.ProductsListAdapter;
import com.pelbelor.dllive.products.itf.ProductsSearchActInterface;
import com.pelbelor.dllive.products.pre.ProductsSearchActPre;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;
import com.pelbelor.lib_network.bean.products.ProductsListBean;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ProductsSearchAct extends BaseActivity<ProductsSearchActInterface, ProductsSearchActPre>
        implements ProductsSearchActInterface {

    /**
     * Created in initRecycler and given mList; every response path mutates mList and then calls
     * notifyDataSetChanged on this adapter.
     */
    private ProductsListAdapter mAdapter;
    /**
     * Rows gathered across pages for the current keyword; a page-1 response clears it first.
     */
    private List<ProductsListBean.DataBean.RowsBean> mList = new ArrayList<>();
    /**
     * Last submitted keyword, already trimmed and never blank; it is null until the first search,
     * and refresh and load-more reuse it.
     */
    private String contentName;
    /**
     * Total row count from the latest response, compared with mList.size() in load-more; it starts
     * at 0, so a load-more before any response hits 0 >= 0 and reports no more data.
     */
    private int mListTotalNumber;


    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * Adapter position of the last tapped row, stored before the presenter is asked to open the
     * detail page and read back in onRefreshCookie.
     */
    private int clickPosition;

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_products_search;
    }

    @Override
    protected void initData() {

    }

    @BindView(R.id.top_bar_pro_search)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_products_search)
    ClearEditText etSearch;
    @BindView(R.id.recycler_search_products)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_search_products_list)
    SmartRefreshLayout mRefresh;

    @Override
    protected ProductsSearchActPre createPresenter() {
        return new ProductsSearchActPre(this);
    }

    @Override
    protected void initView() {
        initEdit();
        initTopbar();
        // Must run last of the three, because it creates mAdapter, which the Enter handler and the
        // response callback use.
        initRecycler();
    }

    private void initEdit() {
        //进入页面自动弹出输入法
        showSoftInputFromWindow(this, etSearch);
        //监控输入框的变化
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //监听点击软键盘搜索按钮的动作
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter starts a search, so one press sends one request;
                // the method returns false either way, so the key event is never consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    String content = String.valueOf(etSearch.getText()).trim();
                    // Blank or whitespace-only input is ignored and leaves the previous keyword
                    // and list untouched.
                    if (TextUtils.isEmpty(content)) {
                        return false;
                    }
                    setContentName(content);
                    // Both page counters go back to 1 so the response is treated as a fresh list
                    // rather than appended.
                    setPageIndex(1);
                    mPresenter.setPageIndex(1);
                    mPresenter.getProductList(getContentName());
                    LoadHelper.dealWithLoadAndNoDate(ProductsSearchAct.this, mAdapter);
                    // The keyboard is hidden only after the request is sent and only when the
                    // input method reports itself active.
                    if (manager.isActive()) {
                        //关闭软键盘
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onGetProductListSuccess(ProductsListBean bean, int pageIndex) {
        // Both indicators are stopped whichever gesture started the request, since this one
        // callback serves search, refresh and load-more.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mListTotalNumber = bean.getData().getTotal();
        //这部分是去除网络请求和(刷新无数据)情况下的重复内容 利用分页标识来确定是否为加载请求
        if (pageIndex == 1) {
            mList.clear();
            mList.addAll(bean.getData().getRows());
            // A zero total turns off load-more and shows the empty layout; any other total turns
            // it on again, with more data to come.
            mRefresh.setEnableLoadMore(mListTotalNumber != 0);
            // Clears a no-more-data state left by an earlier keyword, so the new results can page
            // again.
            mRefresh.setNoMoreData(false);
            if (mListTotalNumber == 0) {
                mAdapter.setEmptyView(R.layout.empty_products_list_layout);
            }
        } else {
            mList.addAll(bean.getData().getRows());
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshCookie(String tag, String title, String cookieId, String storeId) {
        // The product comes from the row stored in clickPosition, so it must still index the
        // adapter's data when the presenter calls back.
        this.openH5(tag, mAdapter.getData().get(getClickPosition()).getProductId(), title, cookieId, storeId);
    }

    private void initRecycler() {
        mAdapter = new ProductsListAdapter(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setNewData(mList);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //点击某个item 需要获取当前singleDataBean 以便拿到productId
                setClickPosition(position);
                // The presenter's reply arrives in onRefreshCookie, which finishes opening the
                // page.
                mPresenter.openToH5("marketdetail", "商品详情");
            }
        });

        // Listeners are attached only after the adapter exists.
        initLoad();
    }


    /**
     * Page most recently requested; starts at 1 and is incremented before each load-more request.
     */
    private int pageIndex = 1;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private void initLoad() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setPageIndex(1);
                mPresenter.setPageIndex(getPageIndex());
                mPresenter.getProductList(getContentName());
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops paging once the rows held reach the server total and marks the footer as
                // finished instead of requesting again.
                if (mList.size() >= mListTotalNumber) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);//设置没有更多数据，则底部就不在弹出加载的loading了
                    ToastUtils.showShort("已无更多数据！");
                } else {
                    setPageIndex(getPageIndex() + 1);
                    mPresenter.setPageIndex(getPageIndex());
                    mPresenter.getProductList(getContentName());
                }

            }
        });
    }

    private void initTopbar() {
        // Back button on the left of the top bar, which closes the screen.
        QMUIAlphaImageButton button = topBar.addLeftImageButton(R.mipmap.icon_left_back, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductsSearchAct.this.finish();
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
     * Focuses the field and sets the window's soft-input mode to always visible, so the keyboard
     * opens as the screen appears.
     */
    private void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
