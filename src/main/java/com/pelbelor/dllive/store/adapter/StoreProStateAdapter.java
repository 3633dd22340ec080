/*
 * Binds each product row to the item layout: its name, a price converted from the stored amount, a
 * toggle label and icon chosen by sale status, and the cover image loaded through
 * ImageLoaderManager.
 */
package com.pelbelor.dllive.store.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.lib_commin_ui.widget.image.RadiusImageView;
import com.pelbelor.lib_network.bean.store.StoreProListBean;

import java.util.List;

/**
 * Describe:商品售卖状态fragment列表的adapter
 */

public class StoreProStateAdapter extends BaseQuickAdapter<StoreProListBean.DataBean.RowsBean, BaseViewHolder> {


    public StoreProStateAdapter(List<StoreProListBean.DataBean.RowsBean> data) {
        super(R.layout.item_store_pro_state_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreProListBean.DataBean.RowsBean item) {
        helper.setText(R.id.tv_store_frag_pro_state_title, item.getName());
        // Multiplying by 1.0 makes the division floating-point, so 1999 shows as "¥ 19.99" and
        // 1000 shows as "¥ 10.0".
        helper.setText(R.id.tv_store_frag_pro_state_price, "¥ " + (item.getMinRetailPrice() * 1.0) / 100);
        TextView mTvProDown = helper.getView(R.id.tv_store_frag_pro_state_pro_down);
        // Status 1 shows the 下架 label and the down icon; any other value shows 上架 and the up icon.
        mTvProDown.setText(item.getSaleStatus() == 1 ? "下架" : "上架");
        Drawable drawable = ResourceUtils.getDrawable(item.getSaleStatus() == 1 ? R.mipmap.nl_store_pro_down : R.mipmap.nl_store_pro_up);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are first set to
        // its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvProDown.setCompoundDrawables(drawable, null, null, null);
        RadiusImageView mImageTop = helper.getView(R.id.iv_store_frag_pro_state_top);
        ImageLoaderManager.getInstance().displayImage(mImageTop, item.getImage());
    }
}
