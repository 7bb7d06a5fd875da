/*
 * Turns a click into a broadcast with the app's logout action, sent through the owning fragment's
 * activity. The click changes no state in this class.
 */
package com.syretec.fragment;

import android.content.Intent;
import android.view.View;

class LogoutBroadcastClickListener implements View.OnClickListener {
    final MeFragment owner;

    LogoutBroadcastClickListener(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.syretec.fanaizhong.intent.LOGOUT");
        owner.getActivity().sendBroadcast(intent);
    }
}
