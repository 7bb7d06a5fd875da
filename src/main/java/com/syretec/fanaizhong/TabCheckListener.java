/*
 * Turns a tab check into a page switch without animation, mapping the three radio ids to pages 0,
 * 1 and 2. The third tab first calls refreshUserData with "2", then switches. Other ids are
 * ignored.
 */
package com.syretec.fanaizhong;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    TabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.main_radio1:
                activity.viewPager.setCurrentItem(0, false);
                break;
            case R.id.main_radio2:
                activity.viewPager.setCurrentItem(1, false);
                break;
            case R.id.main_radio3:
                activity.refreshUserData("2");
                activity.viewPager.setCurrentItem(2, false);
                break;
        }
    }
}
