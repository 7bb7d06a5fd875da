package com.syretec.activity;

import android.view.View;

/**
 * OK also just closes the group members screen.
 */
class SelectDetailsOkClickListener implements View.OnClickListener {
    private final SelectDetails details ;

    SelectDetailsOkClickListener(SelectDetails details){
        this.details = details ;
    }


    @Override
    public void onClick(View view) {
        // Check states live in static NewNotification maps, so finishing keeps the selection.
        details.finish();
    }
}
