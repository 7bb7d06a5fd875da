/*
 * Opens WebViewActivity from the AboutUs screen when the attached view is clicked, passing the
 * string "7" under the "type" extra.
 */
package com.syretec.activity;

import android.content.Intent;
import android.view.View;

class FunctionIntroClickListener implements View.OnClickListener {
    final AboutUs aboutUs;

    FunctionIntroClickListener(AboutUs newAboutUs) {
        aboutUs=newAboutUs;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(aboutUs, WebViewActivity.class);
        intent.putExtra("type", "7");
        aboutUs.startActivity(intent);
    }
}
