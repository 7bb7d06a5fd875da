/*
 * Closes the SelectDetails screen by finishing that activity when the attached view is clicked.
 */
package com.syretec.activity;

import android.view.View;

class SelectDetailsCloseClickListener implements View.OnClickListener {
    private final SelectDetails details ;
    SelectDetailsCloseClickListener(SelectDetails details){
        this.details = details ;
    }


    @Override
    public void onClick(View view) {
        details.finish();
    }
}
