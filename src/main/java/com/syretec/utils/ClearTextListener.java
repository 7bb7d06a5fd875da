/*
 * Negative-button handler for the date-time dialog that empties the target text view, so
 * cancelling discards any date already shown there.
 */
package com.syretec.utils;

import android.content.DialogInterface;
import android.widget.TextView;

class ClearTextListener implements DialogInterface.OnClickListener {

	final DateTimeDialog owner;
	final TextView textView;

	ClearTextListener(DateTimeDialog dateTimeDialog, TextView textView) {
		this.owner = dateTimeDialog;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		textView.setText("");
	}
}
