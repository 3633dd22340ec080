/*
 * Supplies a two-page pager in which each page is a StoreSaleStateFrag; the first page is created
 * with status 1 and the second with status 0.
 */
package com.pelbelor.dllive.store.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbelor.dllive.store.view.StoreSaleStateFrag;

/**
 * 在线商城的adapter
 */

public class StorePageAdapter extends FragmentPagerAdapter {

    public StorePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return StoreSaleStateFrag.newInstance("", i == 0 ? 1 : 0);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
