/*
 * Binds order rows from the trade list response to list items: a status label, product image,
 * creation time, name, SKU, count and price.
 */
package com.pelbelor.dllive.message.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.lib_network.bean.msg.TradeListInfoBean;

import java.util.List;

public class MsgTradeListAdapter extends BaseQuickAdapter<TradeListInfoBean.DataBean.RowsBean, BaseViewHolder> {

    public MsgTradeListAdapter(@Nullable List<TradeListInfoBean.DataBean.RowsBean> data) {
        super(R.layout.item_msg_trade_list_info_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TradeListInfoBean.DataBean.RowsBean item) {

        // Status 1 picks the first label; every other status, including any unknown value, shows
        // the second.
        holder.setText(R.id.tv_trade_state, item.getStatus() == 1 ? "新订单" : "售后订单");

        ImageView iv_trade_product_pic = holder.getView(R.id.iv_trade_product_pic);
        ImageLoaderManager.getInstance().displayImage(iv_trade_product_pic, item.getImage());

        holder.setText(R.id.tv_trade_time, item.getCreateTime());
        holder.setText(R.id.tv_trade_product_title, item.getProductName());
        holder.setText(R.id.tv_trade_product_sku, item.getSkuName());
        holder.setText(R.id.tv_trade_product_numb, "x" + item.getProductCount());
        // The price is divided by 100.0, treating it as cents: 1999 shows "¥ 19.99" and 100 shows
        // "¥ 1.0", since the double is printed without fixed decimals.
        holder.setText(R.id.tv_trade_product_price, "¥ " + (item.getRealPrice() / 100.0));
    }
}
