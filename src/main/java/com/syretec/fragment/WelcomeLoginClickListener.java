/*
 * Click handler for the last guide page: it marks the guide finished, then starts LoginActivity.
 */
package com.syretec.fragment;

import android.content.Intent;
import android.view.View;

import com.syretec.activity.LoginActivity;

class WelcomeLoginClickListener implements View.OnClickListener {
    final WelcomeFragment owner;

    WelcomeLoginClickListener(WelcomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is saved before navigating. The current activity is not finished, so Back
        // returns to the guide.
        owner.finishGuide();
        Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
        owner.startActivity(intent);
    }
}
