package com.syretec.fanaizhong;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.ao;

class MainPagerAdapter extends ao {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity mainActivity, af fragmentManager) {
        super(fragmentManager);
        this.activity=mainActivity;
    }

    /**
     * 根据position 返回对应位置的Fragment
     */
    @Override
    public Fragment a(int position) {
        Fragment fragment = (Fragment) activity.fragments.get(position);
        return fragment;
    }

    @Override
    public int b() {
        return activity.fragments.size();
    }
}
