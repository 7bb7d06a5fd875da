/*
 * Opens WebViewActivity from the AboutUs screen when the attached view is clicked, passing the
 * string "8" as the "type" extra.
 */
package com.syretec.activity;

import android.content.Intent;
import android.view.View;

class AboutUsWebClickListener implements View.OnClickListener {
    private final AboutUs us ;
    AboutUsWebClickListener(AboutUs us){
        this.us = us ;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(us, WebViewActivity.class);
        intent.putExtra("type", "8");
        us.startActivity(intent);
    }
}
