/*
 * Assigns each view field of WorkBenchFrag from the fragment's root view by layout id, and sets
 * them all back to null on unbind. The constructor does every lookup at once, so the layout must
 * hold each listed id with the expected view class when binding runs. unbind may be called only
 * once per binder.
 */
package com.pelbelor.dllive.workbench;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.dllive.R;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * target is this binder's only link to the fragment; once unbind clears it, the binder cannot be
 * used again.
 */
public class WorkBenchFrag_ViewBinding implements Unbinder {
  private WorkBenchFrag target;

  /**
   * The view to search is passed in explicitly. Unlike the activity binder there is no
   * one-argument form, since a fragment's views live under its inflated root rather than in its
   * own window.
   */
  public WorkBenchFrag_ViewBinding(WorkBenchFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another class, naming the quoted field. Changing a field's type in WorkBenchFrag therefore
    // also means changing the class literal here.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_workbench_frag_head, "field 'ivHead'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_workbench_frag_name, "field 'tvStoreName'", TextView.class);
    // tvLiveOpenState and tvRenewalLive are looked up as SuperButton, so those ids must be
    // SuperButton views in the layout.
    target.tvLiveOpenState = Utils.findRequiredViewAsType(source, R.id.tv_workbench_frag_live_open_state, "field 'tvLiveOpenState'", SuperButton.class);
    target.tvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_workbench_frag_money_total, "field 'tvMoneyTotal'", TextView.class);
    target.tvCanCarryMoney = Utils.findRequiredViewAsType(source, R.id.tv_workbench_frag_can_carry_money, "field 'tvCanCarryMoney'", TextView.class);
    target.tvWaitSettlementMoney = Utils.findRequiredViewAsType(source, R.id.tv_workbench_frag_wait_settlement_money, "field 'tvWaitSettlementMoney'", TextView.class);
    target.tvTurnover = Utils.findRequiredViewAsType(source, R.id.tv_turnover_workbench_frag, "field 'tvTurnover'", TextView.class);
    target.tvTodayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_today_order_num_workbench_frag, "field 'tvTodayOrderNum'", TextView.class);
    target.tvExpectedEarnings = Utils.findRequiredViewAsType(source, R.id.tv_expected_earnings_workbench_frag, "field 'tvExpectedEarnings'", TextView.class);
    target.tvRegistrations = Utils.findRequiredViewAsType(source, R.id.tv_registrations_workbench_frag, "field 'tvRegistrations'", TextView.class);
    target.tvVisitors = Utils.findRequiredViewAsType(source, R.id.tv_visitors_workbench_frag, "field 'tvVisitors'", TextView.class);
    target.tvTotalNumCustomers = Utils.findRequiredViewAsType(source, R.id.tv_total_number_customers_workbench_frag, "field 'tvTotalNumCustomers'", TextView.class);
    target.mLayoutStateLive = Utils.findRequiredViewAsType(source, R.id.layout_state_live_workbench_frag, "field 'mLayoutStateLive'", RelativeLayout.class);
    target.tvPeriodOfValidityLive = Utils.findRequiredViewAsType(source, R.id.tv_period_of_validity_live_workbench_frag, "field 'tvPeriodOfValidityLive'", TextView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set_workbench_frag, "field 'ivSet'", ImageView.class);
    // The refresh container must be a SmartRefreshLayout for initRefresh to attach its listener.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_work_bench_frag, "field 'mRefresh'", SmartRefreshLayout.class);
    target.tvRenewalLive = Utils.findRequiredViewAsType(source, R.id.tv_renewal_live_frag_work_bench, "field 'tvRenewalLive'", SuperButton.class);
    target.layoutMoneyTotal = Utils.findRequiredViewAsType(source, R.id.layout_money_total_workbench_frag, "field 'layoutMoneyTotal'", RelativeLayout.class);
    target.tvToViewOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_to_view_order_detail_workbench_frag, "field 'tvToViewOrderDetail'", TextView.class);
    target.tvToViewWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_to_view_wait_pay_workbench_frag, "field 'tvToViewWaitPay'", TextView.class);
    target.tvToViewWaitSend = Utils.findRequiredViewAsType(source, R.id.tv_to_view_wait_send_workbench_frag, "field 'tvToViewWaitSend'", TextView.class);
    target.tvToViewChargeProduct = Utils.findRequiredViewAsType(source, R.id.tv_to_view_charge_product_workbench_frag, "field 'tvToViewChargeProduct'", TextView.class);
    target.tvToViewReturnProduct = Utils.findRequiredViewAsType(source, R.id.tv_to_view_return_product_workbench_frag, "field 'tvToViewReturnProduct'", TextView.class);
    // The four badge views are bound in the same order as their links above; initUI switches their
    // visibility.
    target.tvToViewWaitPayAngle = Utils.findRequiredViewAsType(source, R.id.tv_to_view_wait_pay_angle_workbench_frag, "field 'tvToViewWaitPayAngle'", TextView.class);
    target.tvToViewWaitAngleSend = Utils.findRequiredViewAsType(source, R.id.tv_to_view_wait_angle_send_workbench_frag, "field 'tvToViewWaitAngleSend'", TextView.class);
    target.tvToViewChargeProductAngle = Utils.findRequiredViewAsType(source, R.id.tv_to_view_charge_product_angle_workbench_frag, "field 'tvToViewChargeProductAngle'", TextView.class);
    target.tvToViewReturnProductAngle = Utils.findRequiredViewAsType(source, R.id.tv_to_view_return_product_angle_workbench_frag, "field 'tvToViewReturnProductAngle'", TextView.class);
  }

  /**
   * Releases the fragment's references to its views; calling it twice throws.
   */
  @Override
  public void unbind() {
    WorkBenchFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above catches a repeated call.
    this.target = null;

    // Each field assigned in the constructor is set back to null here, so adding a bound field
    // means adding a line in both places.
    target.ivHead = null;
    target.tvStoreName = null;
    target.tvLiveOpenState = null;
    target.tvMoneyTotal = null;
    target.tvCanCarryMoney = null;
    target.tvWaitSettlementMoney = null;
    target.tvTurnover = null;
    target.tvTodayOrderNum = null;
    target.tvExpectedEarnings = null;
    target.tvRegistrations = null;
    target.tvVisitors = null;
    target.tvTotalNumCustomers = null;
    target.mLayoutStateLive = null;
    target.tvPeriodOfValidityLive = null;
    target.ivSet = null;
    // Clearing the field drops only the fragment's reference; the listener set in initRefresh
    // stays on the view itself.
    target.mRefresh = null;
    target.tvRenewalLive = null;
    target.layoutMoneyTotal = null;
    target.tvToViewOrderDetail = null;
    target.tvToViewWaitPay = null;
    target.tvToViewWaitSend = null;
    target.tvToViewChargeProduct = null;
    target.tvToViewReturnProduct = null;
    target.tvToViewWaitPayAngle = null;
    target.tvToViewWaitAngleSend = null;
    target.tvToViewChargeProductAngle = null;
    target.tvToViewReturnProductAngle = null;
  }
}
