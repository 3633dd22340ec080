/*
 * Dashboard fragment that shows a store's logo and name, its earnings, daily figures and
 * per-status order counts, and links each section to a web page. Both initDataLazyLoading and
 * pull-to-refresh ask the presenter's getWorkBData for data. The view interface's onSuccess
 * callback then delivers a WorkBeBean, and initUI copies its inner data into the bound views. Taps
 * on the earnings and order areas go to the presenter's openToH5 with a page tag and a title, and
 * onRefreshCookie receives tag, title, cookie id and store id to open the page. The settings and
 * renewal buttons navigate by ARouter path.
 */
package com.pelbelor.dllive.workbench;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseFragment;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.dllive.workbench.itf.WorkBenchFragInterface;
import com.pelbelor.dllive.workbench.pre.WorkBenchFragPre;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;
import com.pelbelor.lib_network.bean.workBench.WorkBeBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import rx.functions.Action1;

/**
 * createPresenter hands this fragment to the presenter as its WorkBenchFragInterface, and
 * mPresenter, used below, is inherited from BaseFragment.
 */
public class WorkBenchFrag extends BaseFragment<WorkBenchFragInterface, WorkBenchFragPre> implements WorkBenchFragInterface {

    @BindView(R.id.iv_workbench_frag_head)
    ImageView ivHead;
    @BindView(R.id.tv_workbench_frag_name)
    TextView tvStoreName;
    @BindView(R.id.tv_workbench_frag_live_open_state)
    SuperButton tvLiveOpenState;
    @BindView(R.id.tv_workbench_frag_money_total)
    TextView tvMoneyTotal;
    @BindView(R.id.tv_workbench_frag_can_carry_money)
    TextView tvCanCarryMoney;
    @BindView(R.id.tv_workbench_frag_wait_settlement_money)
    TextView tvWaitSettlementMoney;
    @BindView(R.id.tv_turnover_workbench_frag)
    TextView tvTurnover;
    @BindView(R.id.tv_today_order_num_workbench_frag)
    TextView tvTodayOrderNum;
    @BindView(R.id.tv_expected_earnings_workbench_frag)
    TextView tvExpectedEarnings;
    @BindView(R.id.tv_registrations_workbench_frag)
    TextView tvRegistrations;
    @BindView(R.id.tv_visitors_workbench_frag)
    TextView tvVisitors;
    @BindView(R.id.tv_total_number_customers_workbench_frag)
    TextView tvTotalNumCustomers;
    @BindView(R.id.layout_state_live_workbench_frag)
    RelativeLayout mLayoutStateLive;
    @BindView(R.id.tv_period_of_validity_live_workbench_frag)
    TextView tvPeriodOfValidityLive;
    @BindView(R.id.iv_set_workbench_frag)
    ImageView ivSet;
    /**
     * Pull-to-refresh container whose listener reloads the dashboard.
     */
    @BindView(R.id.refresh_work_bench_frag)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_renewal_live_frag_work_bench)
    SuperButton tvRenewalLive;
    @BindView(R.id.layout_money_total_workbench_frag)
    RelativeLayout layoutMoneyTotal;

    @BindView(R.id.tv_to_view_order_detail_workbench_frag)
    TextView tvToViewOrderDetail;
    @BindView(R.id.tv_to_view_wait_pay_workbench_frag)
    TextView tvToViewWaitPay;
    @BindView(R.id.tv_to_view_wait_send_workbench_frag)
    TextView tvToViewWaitSend;
    @BindView(R.id.tv_to_view_charge_product_workbench_frag)
    TextView tvToViewChargeProduct;
    @BindView(R.id.tv_to_view_return_product_workbench_frag)
    TextView tvToViewReturnProduct;

    /**
     * Badge counters over the four order-status links; initUI shows each one only when its count
     * is positive.
     */
    @BindView(R.id.tv_to_view_wait_pay_angle_workbench_frag)
    TextView tvToViewWaitPayAngle;
    @BindView(R.id.tv_to_view_wait_angle_send_workbench_frag)
    TextView tvToViewWaitAngleSend;
    @BindView(R.id.tv_to_view_charge_product_angle_workbench_frag)
    TextView tvToViewChargeProductAngle;
    @BindView(R.id.tv_to_view_return_product_angle_workbench_frag)
    TextView tvToViewReturnProductAngle;

    public WorkBenchFrag() {
    }

    /**
     * Keeps msg in the arguments bundle under the key "msg". Building through the empty
     * constructor plus setArguments lets the system recreate the fragment with the same arguments.
     */
    public static WorkBenchFrag newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        WorkBenchFrag fragment = new WorkBenchFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_work_bench_layout;
    }

    @Override
    protected WorkBenchFragPre createPresenter() {
        return new WorkBenchFragPre(this);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Requests the dashboard data; the same call is repeated on each pull-to-refresh.
     */
    @Override
    protected void initDataLazyLoading() {
        mPresenter.getWorkBData();
    }

    @Override
    protected void initSomeListener() {
        // Each link passes a page tag and a Chinese title to the presenter's openToH5; this title
        // means personal store earnings.
        setClick(layoutMoneyTotal, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.openToH5("profitdetail","个人店收益");
            }
        });
        // The remaining tags select order lists: all orders, awaiting payment, awaiting shipment,
        // awaiting receipt and returns, matching the titles passed with them.
        setClick(tvToViewOrderDetail, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.openToH5("allorderlist","店铺订单");
            }
        });
        setClick(tvToViewWaitPay, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.openToH5("nopayorderlist","待付款");
            }
        });
        setClick(tvToViewWaitSend, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.openToH5("payorderlist","待发货");
            }
        });
        setClick(tvToViewChargeProduct, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.openToH5("delorderlist","待收货");
            }
        });
        setClick(tvToViewReturnProduct, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.openToH5("refoundorderlist","退换货");
            }
        });
    }

    @Override
    public void onSuccess(WorkBeBean data) {
        initUI(data.getData());
    }

    @Override
    public void onRefreshCookie(String tag, String title, String cookieId, String storeId) {
        openH5(tag,"",title,cookieId,storeId);
    }

    /**
     * Money values are divided by 100d before display, so 12345 shows as 123.45, and 100 shows as
     * 1.0 because String.valueOf(double) keeps at least one decimal. Order, registration, visitor
     * and customer counts are shown unchanged.
     */
    private void initUI(WorkBeBean.DataBean data){
        ImageLoaderManager.getInstance().displayImage(ivHead,data.getLogo(),true);
        tvStoreName.setText(data.getStoreName());
        // Total earnings sit inside a Chinese sentence after a ¥ sign, so 5000 ends the text with
        // ¥50.0.
        tvMoneyTotal.setText("您已累计收益¥"+(data.getTotalProfit()/100d));
        tvCanCarryMoney.setText(String.valueOf(data.getProfit()/100d));
        tvWaitSettlementMoney.setText(String.valueOf(data.getForzenProfit()/100d));
        tvTurnover.setText(String.valueOf(data.getDaliyTurnover()/100d));
        tvTodayOrderNum.setText(String.valueOf(data.getDaliyOrder()));
        tvExpectedEarnings.setText(String.valueOf(data.getDaliyProfit()/100d));
        tvRegistrations.setText(String.valueOf(data.getDaliyRegistry()));
        tvVisitors.setText(String.valueOf(data.getDaliyVist()));
        tvTotalNumCustomers.setText(String.valueOf(data.getTotalAccount()));
        // The validity line puts start and end between Chinese labels exactly as returned, with no
        // date formatting.
        tvPeriodOfValidityLive.setText("有效期： "+data.getStartLiveService()+" 到 "+data.getEndLiveService());
        // INVISIBLE rather than GONE keeps each badge's space, so the links do not shift when
        // counts change; a zero or negative count hides the badge.
        if(data.getNoPayOrder()>0) {
            tvToViewWaitPayAngle.setVisibility(View.VISIBLE);
            tvToViewWaitPayAngle.setText(String.valueOf(data.getNoPayOrder()));
        }else {
            tvToViewWaitPayAngle.setVisibility(View.INVISIBLE);
        }
        if(data.getPayOrder()>0) {
            tvToViewWaitAngleSend.setVisibility(View.VISIBLE);
            tvToViewWaitAngleSend.setText(String.valueOf(data.getPayOrder()));
        }else {
            tvToViewWaitAngleSend.setVisibility(View.INVISIBLE);
        }
        if(data.getDeliverOrder()>0) {
            tvToViewChargeProductAngle.setVisibility(View.VISIBLE);
            tvToViewChargeProductAngle.setText(String.valueOf(data.getDeliverOrder()));
        }else {
            tvToViewChargeProductAngle.setVisibility(View.INVISIBLE);
        }
        if(data.getRefundOrder()>0) {
            tvToViewReturnProductAngle.setVisibility(View.VISIBLE);
            tvToViewReturnProductAngle.setText(String.valueOf(data.getRefundOrder()));
        }else {
            tvToViewReturnProductAngle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView(View rootView) {
        // initView wires only the settings and renewal buttons and the refresh listener; the
        // section links are registered in initSomeListener.
        initClick();
        initRefresh();
    }

    private void initRefresh(){
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) stops the spinner after a fixed 1500 ms, whether or not
                // getWorkBData has finished by then.
                refreshLayout.finishRefresh(1500);
                mPresenter.getWorkBData();
            }
        });
    }

    private void initClick(){
        setClick(ivSet, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Both paths must match routes registered with ARouter, or navigation finds no
                // target.
                ARouter.getInstance().build("/app/set_act").navigation();
            }
        });
        setClick(tvRenewalLive, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ARouter.getInstance().build("/app/renewal_live_act").navigation();
            }
        });

    }
}
