/*
 * Runs the subclass's onCopy when the copy entry is tapped, then closes the popup, which fires
 * ItemPopupDismissListener.
 */
package com.syretec.utils.popup;

import android.view.View;

class ItemCopyClickListener implements View.OnClickListener {
    final ItemLongClickPopup owner;

    ItemCopyClickListener(ItemLongClickPopup itemLongClickPopup) {
        owner = itemLongClickPopup;
    }

    @Override
    public void onClick(View v) {
    	owner.onCopy();
        owner.popupWindow.dismiss();
    }
}
