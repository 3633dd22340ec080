/*
 * Binds an ended live row: title, start time followed by 开播, duration, order count, amount and
 * cover image. Values are shown as received, with labels put in front and no number formatting,
 * unlike the product adapters that divide prices by 100.
 */
package com.pelbelor.dllive.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.lib_network.bean.live.LiveEndedListBean;

import java.util.List;

/**
 * Describe:已结束直播列表adapter
 */
public class LiveRecordAdapter extends BaseQuickAdapter<LiveEndedListBean.DataBean.RowsBean, BaseViewHolder> {

    public LiveRecordAdapter(List<LiveEndedListBean.DataBean.RowsBean> data) {
        super(R.layout.item_live_record_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveEndedListBean.DataBean.RowsBean item) {
        helper.setText(R.id.tv_item_live_record_title, item.getName())
                .setText(R.id.tv_item_live_record_date, item.getStartTime() + "  开播")
                .setText(R.id.tv_item_live_record_duration, "直播时长：" + item.getLiveDate())
                .setText(R.id.tv_item_live_record_order, "订单数：" + item.getOrderTotal())
                .setText(R.id.tv_item_live_record_money, "成交额：¥ " + item.getTotalPrice());
        ImageView imageView = helper.getView(R.id.iv_item_live_record_top);
        // The cover is taken from getLiveUrl.
        ImageLoaderManager.getInstance().displayImage(imageView, item.getLiveUrl());
    }
}
