/*
 * Opens the Welcome screen when the splash animation ends; onAnimationStart and onAnimationRepeat
 * do nothing.
 */
package com.syretec.activity;

import android.content.Intent;
import android.view.animation.Animation;

/**
 * When the splash animation ends, the welcome screen follows.
 */
class SplashAnimationListener implements Animation.AnimationListener {
    /**
     * The splash screen being watched, also used as the Context for the Intent.
     */
    final StartActivity activity;

    SplashAnimationListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starts Welcome from the splash screen; this method does not finish the splash screen
        // itself.
        activity.startActivity(new Intent(activity, Welcome.class));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
