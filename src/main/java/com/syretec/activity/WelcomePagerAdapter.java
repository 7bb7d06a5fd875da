/*
 * Pager adapter that serves the welcome pages from the owner's fragments list; getItem returns the
 * fragment at a position and getCount returns the list size.
 */
package com.syretec.activity;

import android.support.v4.app.Fragment;

class WelcomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final Welcome owner;

    public WelcomePagerAdapter(Welcome owner, android.support.v4.app.FragmentManager fm) {

        super(fm);

        this.owner = owner;

    }

    @Override
    public Fragment getItem(int position) {

        return (Fragment) owner.fragments.get(position);

    }

    @Override
    public int getCount() {

        return owner.fragments.size();

    }
}
