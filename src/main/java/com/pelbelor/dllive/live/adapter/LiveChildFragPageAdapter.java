/*
 * Supplies one LiveChildFrag per title, passing the title and its position. The page count and the
 * tab titles come from the same array. FragmentPagerAdapter calls getItem only for positions that
 * don't have a fragment yet.
 */
package com.pelbelor.dllive.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbelor.dllive.live.view.LiveChildFrag;

/**
 * Describe:直播tab的子页面adapter：0 直播列表（预告），1 已结束
 */
public class LiveChildFragPageAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public LiveChildFragPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return LiveChildFrag.newInstance(mTitles[position], position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
