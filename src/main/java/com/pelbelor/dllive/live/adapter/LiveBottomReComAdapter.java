/*
 * Binds each live product row: position, name, price, recommend label and image. The label's
 * selected state mirrors isRecommend, so one view can show both states.
 */
package com.pelbelor.dllive.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.lib_network.bean.live.LiveBottomReComBean;

import java.util.List;

/**
 * Describe:直播间底部商品列表adapter（推荐 / 取消推荐、移除）
 */
public class LiveBottomReComAdapter extends BaseQuickAdapter<LiveBottomReComBean.DataBean, BaseViewHolder> {

    /**
     * The context is the live screen; the adapter reads its own from the RecyclerView.
     */
    public LiveBottomReComAdapter(List<LiveBottomReComBean.DataBean> data, Context context) {
        super(R.layout.item_live_goods_recommend_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBottomReComBean.DataBean item) {
        helper.setText(R.id.tv_item_live_goods_position, item.getPositionShow())
                .setText(R.id.tv_item_live_goods_title, item.getName())
                .setText(R.id.tv_item_live_goods_price, "¥ " + item.getMinRetailPrice() / 100.0)
                .setText(R.id.tv_item_live_goods_recommend, item.getRecommendDesc());
        helper.getView(R.id.tv_item_live_goods_recommend).setSelected(item.isRecommend());
        ImageView imageView = helper.getView(R.id.iv_item_live_goods_top);
        // The image loads through the shared ImageLoaderManager instance.
        ImageLoaderManager.getInstance().displayImage(imageView, item.getImage());
    }
}
