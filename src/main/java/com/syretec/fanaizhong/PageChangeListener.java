/*
 * Keeps the bottom tabs, title and add button in step with the pager. On each page selection it
 * checks the radio button at the same index and sets the title. It shows the add button for user
 * type "1" on the message page and hides it on the school and Me pages.
 */
package com.syretec.fanaizhong;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) activity.tabRadioGroup.getChildAt(position)).setChecked(true);
        switch (position){
            case 0:
                activity.titleView.setText("消息");
                // Needs a current login. User types other than "1" and "2" leave the add button's
                // visibility as it was.
                String user_type = MyApplication.getInstance().getCurrentLogin().getUser_type();
                //user_type==1(老师进入消息列表),(允许发布新通知)
                if(user_type.equals("1")){
                    activity.addLayout.setVisibility(View.VISIBLE);
                }else if(user_type.equals("2")){
                    activity.addLayout.setVisibility(View.INVISIBLE);
                    //家长禁止发布新的消息,使加号不可见
                }
                break;
            case 1:
                activity.titleView.setText("校园");
                //校园不允许发布新消息,隐藏加号
                activity.addLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                activity.titleView.setText("我");
                activity.addLayout.setVisibility(View.INVISIBLE);
            }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
