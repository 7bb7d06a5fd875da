/*
 * Click handler that closes the AboutUs screen by calling finish on the instance it holds.
 */
package com.syretec.activity;

import android.view.View;

class AboutUsCloseListener implements View.OnClickListener {
    final AboutUs owner;

    AboutUsCloseListener(AboutUs owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        owner.finish();

    }
}
