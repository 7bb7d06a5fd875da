/*
 * Switches the SentOrReceive tabs. Each radio button sets which of two indicator views is visible
 * and replaces the fragment container's content with the matching fragment. Fragments are created
 * on first use and kept on the owner, so returning to a tab reuses the same instance. Any other
 * checked id changes nothing.
 */
package com.syretec.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.syretec.fanaizhong.R;
import com.syretec.fragment.ReceiveFragment;
import com.syretec.fragment.SentFragment;

class SentOrReceiveTabListener implements RadioGroup.OnCheckedChangeListener {

    final SentOrReceive owner;

    SentOrReceiveTabListener(SentOrReceive owner) {

        this.owner = owner;

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        FragmentTransaction transaction;

        switch (checkedId){

            case R.id.new_notification_radio1:

                owner.notificationView1.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden indicator's space, so the layout
                // does not shift between tabs.
                owner.notificationView2.setVisibility(View.INVISIBLE);

                transaction = owner.fragmentManager.beginTransaction();

                // The owner keeps the reference even after replace removes the fragment from the
                // container, so the same instance is shown again later.
                if (owner.receiveFragment == null){

                    owner.receiveFragment = new ReceiveFragment();

                }

                transaction.replace(R.id.activity_sent_or_receive_fragment_container,owner.receiveFragment);
                // commit schedules the swap; it is applied after this method returns, not during
                // it.
                transaction.commit();

                break;

            case R.id.new_notification_radio2:

                owner.notificationView1.setVisibility(View.INVISIBLE);
                owner.notificationView2.setVisibility(View.VISIBLE);

                transaction = owner.fragmentManager.beginTransaction();

                // Same lazy creation as the receive tab, so each tab has at most one fragment
                // instance on the owner.
                if (owner.sentFragment == null){

                    owner.sentFragment = new SentFragment();

                }

                transaction.replace(R.id.activity_sent_or_receive_fragment_container,owner.sentFragment);
                transaction.commit();

                break;

        }

    }
}
