/*
 * Supplies the five home pages to the pager in HomeActivity, one fragment per tab position, each
 * created with its tab title as its argument.
 */
package com.pelbelor.dllive.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbelor.dllive.live.view.LiveFragment;
import com.pelbelor.dllive.message.MessageFragment;
import com.pelbelor.dllive.products.view.ProductsFragment;
import com.pelbelor.dllive.store.StoreFragment;
import com.pelbelor.dllive.workbench.WorkBenchFrag;

public class HomePageAdapter extends FragmentPagerAdapter {

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 4 match the tab order built in HomeActivity; getCount returns 5, so the
        // pager never asks for another position, and the plain Fragment at the end is reached only
        // by a direct call.
        switch (position) {
            case 0:
                return ProductsFragment.newInstance("选品");
            case 1:
                return LiveFragment.newInstance("直播");
            case 2:
                return MessageFragment.newInstance("消息");
            case 3:
                return StoreFragment.newInstance("店铺");
            case 4:
                return WorkBenchFrag.newInstance("工作台");
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of tabs added in HomeActivity and to the cases above.
        return 5;
    }
}
