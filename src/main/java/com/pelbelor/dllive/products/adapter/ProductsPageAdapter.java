/*
 * Feeds a view pager one ProductsListFrag per category. The page count is the size of the category
 * list given at construction.
 */
package com.pelbelor.dllive.products.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbelor.dllive.products.view.ProductsListFrag;
import com.pelbelor.lib_network.bean.products.CategoryBean;

import java.util.List;

public class ProductsPageAdapter extends FragmentPagerAdapter {

    private List<CategoryBean.DataBean> mList;

    public ProductsPageAdapter(FragmentManager fm, List<CategoryBean.DataBean> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 passes an empty path, so the first page's list is requested with no category
        // path whatever the first entry holds.
        return ProductsListFrag.newInstance(position == 0 ? "" : mList.get(position).getPath());
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
