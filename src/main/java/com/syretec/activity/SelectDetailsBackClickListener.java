package com.syretec.activity;

import android.view.View;

/**
 * Back also just closes the group members screen.
 */
class SelectDetailsBackClickListener implements View.OnClickListener {
    private final SelectDetails details ;

    SelectDetailsBackClickListener(SelectDetails details){
        this.details = details ;
    }


    @Override
    public void onClick(View view) {
        details.finish();
    }
}
