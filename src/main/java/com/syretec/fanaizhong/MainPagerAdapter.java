/*
 * Supplies the view pager with the activity's fragments list: each page position maps to the same
 * index in that list, and the page count is the list's current size.
 */
package com.syretec.fanaizhong;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity mainActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity=mainActivity;
    }

    /**
     * 根据position 返回对应位置的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
