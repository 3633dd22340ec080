/*
 * Binds each product row of the list: name, image, prices and the listing button, switching
 * between two price layouts by the row's selection type. BaseQuickAdapter inflates
 * item_products_list for each row and calls convert with that row's bean. convert fills the views
 * and hands the button to changeBtUI, which styles it from the bean's isSelected flag.
 */
package com.pelbelor.dllive.products.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.dllive.products.pre.ProductsListFragPre;
import com.pelbelor.lib_commin_ui.widget.image.RadiusImageView;
import com.pelbelor.lib_network.bean.products.ProductsListBean;

import java.util.List;

public class ProductsListAdapter extends BaseQuickAdapter<ProductsListBean.DataBean.RowsBean, BaseViewHolder> {


    private boolean isUp = false;

    public ProductsListAdapter(@Nullable List<ProductsListBean.DataBean.RowsBean> data) {
        super(R.layout.item_products_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductsListBean.DataBean.RowsBean item) {
        holder.setText(R.id.tv_iv_item_pro_title, item.getName());

        TextView acPrice = holder.getView(R.id.tv_iv_item_pro_ac_price);
        // Prices are divided by 100.0 before display. A stored 1999 prints as 19.99, and 2000
        // prints as 20.0 because a double keeps one decimal when concatenated.
        acPrice.setText("建议售价：¥ " + item.getMinRetailPrice() / 100.0);
        TextView tv_iv_item_pro_sup_price = holder.getView(R.id.tv_iv_item_pro_sup_price);
        TextView tv_iv_item_pro_sup_price_des = holder.getView(R.id.tv_iv_item_pro_sup_price_des);
        TextView mTvItemStraightPrice = holder.getView(R.id.tv_item_straight_straight_price);
        TextView mTvItemStraightPriceDes = holder.getView(R.id.tv_item_straight_price_des);
        LinearLayout mLayoutStraigth = holder.getView(R.id.layout_item_straight);
        // Rows are recycled, so both branches set the visibility of every affected view. Without
        // that, a row first drawn as one type and reused for the other would keep the old layout.
        // TYPE_STRAIGHT rows show only the sale price block.
        if (item.getSelectionType() == ProductsListFragPre.TYPE_STRAIGHT) {//只有直供类型显示此
            mLayoutStraigth.setVisibility(View.VISIBLE);
            mTvItemStraightPriceDes.setVisibility(View.VISIBLE);
            mTvItemStraightPrice.setText("¥ " + item.getSalePrice() / 100.0);

            tv_iv_item_pro_sup_price.setVisibility(View.GONE);
            tv_iv_item_pro_sup_price_des.setVisibility(View.GONE);
            acPrice.setVisibility(View.GONE);
        } else {
            mLayoutStraigth.setVisibility(View.GONE);
            acPrice.setVisibility(View.VISIBLE);
            tv_iv_item_pro_sup_price.setVisibility(View.VISIBLE);
            tv_iv_item_pro_sup_price_des.setVisibility(View.VISIBLE);
        }
        // Set for every row, even when the straight branch has hidden this view.
        holder.setText(R.id.tv_iv_item_pro_sup_price, "¥ " + item.getMinCostPrice() / 100.0);
        RadiusImageView imageView = holder.getView(R.id.iv_item_pro_pic);
        ImageLoaderManager.getInstance().displayImage(imageView, item.getImage());
        changeBtUI(holder.getView(R.id.tv_item_pro_up), item.getIsSelected());
    }

    /**
     * Selected rows get the listed label with EC5 text on the uped drawable; others get the list
     * label in white on the noup drawable. Text, colors and background are all set on every bind
     * because the view is reused across rows.
     */
    private void changeBtUI(TextView view, boolean isSelected) {
        view.setText(isSelected ? "已上架" : "上架");
        view.setTextColor(ColorUtils.getColor(isSelected ? R.color.color_EC5 : R.color.color_fff));
        view.setBackgroundColor(ColorUtils.getColor(isSelected ? R.color.color_fff : R.color.color_EC5));
        view.setBackground(ResourceUtils.getDrawable(isSelected ? R.drawable.shape_item_pro_uped : R.drawable.shape_item_pro_noup));
    }


}
