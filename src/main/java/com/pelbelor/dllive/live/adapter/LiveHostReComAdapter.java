/*
 * Binds a product card for the host, with position text, price and goods image, using a fixed card
 * layout.
 */
package com.pelbelor.dllive.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.lib_network.bean.live.LiveHostReComBean;

import java.util.List;

/**
 * Describe:主播端正在推荐的商品卡片
 */
public class LiveHostReComAdapter extends BaseQuickAdapter<LiveHostReComBean, BaseViewHolder> {

    /**
     * The card layout is this adapter's own; the layout id passed in is not used (callers pass 0).
     */
    public LiveHostReComAdapter(int layoutResId, List<LiveHostReComBean> data) {
        super(R.layout.item_live_host_recommend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveHostReComBean item) {
        helper.setText(R.id.tv_item_live_host_position, item.getShowPosition())
                .setText(R.id.tv_item_live_host_price, "¥ " + item.getPrice());
        ImageView imageView = helper.getView(R.id.iv_item_live_host_goods);
        ImageLoaderManager.getInstance().displayImage(imageView, item.getGoodsUrl());
    }
}
