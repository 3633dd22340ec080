/*
 * Creates one StoreProductListFrag page per category in the supplied list, passing each category's
 * path and the same sale status to every page.
 */
package com.pelbelor.dllive.store.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbelor.dllive.store.view.StoreProductListFrag;
import com.pelbelor.lib_network.bean.store.StoreSaleStateBean;

import java.util.List;

/**
 * 商品页面的page adapter
 */

public class StoreSalePageAdapter extends FragmentPagerAdapter {

    /**
     * Backs both the page count and the page content, so it must be non-null, and its order fixes
     * the page order.
     */
    private List<StoreSaleStateBean.DataBean> mList;
    private int saleStatus;

    public StoreSalePageAdapter(FragmentManager fm, List<StoreSaleStateBean.DataBean> mList, int saleStatus) {
        super(fm);
        this.mList = mList;
        this.saleStatus = saleStatus;
    }


    @Override
    public Fragment getItem(int i) {
        return StoreProductListFrag.newInstance(mList.get(i).getPath(), saleStatus);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
