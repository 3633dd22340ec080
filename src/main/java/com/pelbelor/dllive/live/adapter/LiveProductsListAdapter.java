/*
 * Binds a product row for both the choosing and editing screens. It shows name, price and image,
 * and marks chosen products with a selected background and a visible number. The number comes from
 * index when that is set, otherwise from sort.
 */
package com.pelbelor.dllive.live.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.lib_network.bean.live.LiveProductsListBean;

import java.util.List;

/**
 * Describe:直播商品选择adapter（选择商品、编辑商品两个页面共用）
 */
public class LiveProductsListAdapter extends BaseQuickAdapter<LiveProductsListBean.DataBean.RowsBean, BaseViewHolder> {

    public LiveProductsListAdapter(List<LiveProductsListBean.DataBean.RowsBean> data) {
        super(R.layout.item_live_products_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveProductsListBean.DataBean.RowsBean item) {
        // 选择页记在index，编辑页记在sort
        int number = item.getIndex() > 0 ? item.getIndex() : item.getSort();
        // A product counts as chosen when getIsliveProduct is positive.
        boolean selected = item.getIsliveProduct() > 0;
        helper.setText(R.id.tv_item_live_pro_title, item.getName())
                .setText(R.id.tv_item_live_pro_price, "¥ " + (item.getMinRetailPrice() * 1.0) / 100)
                .setText(R.id.tv_item_live_pro_index, String.valueOf(number));
        // GONE rather than INVISIBLE, so unchosen rows take no space for the number.
        helper.getView(R.id.tv_item_live_pro_index).setVisibility(selected ? View.VISIBLE : View.GONE);
        helper.getView(R.id.layout_item_live_pro).setSelected(selected);
        ImageView imageView = helper.getView(R.id.iv_item_live_pro_top);
        ImageLoaderManager.getInstance().displayImage(imageView, item.getImage());
    }
}
