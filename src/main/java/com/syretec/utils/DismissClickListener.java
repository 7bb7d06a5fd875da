/*
 * Dialog button handler that only dismisses the dialog; UpdateManager uses it for the "later"
 * button.
 */
package com.syretec.utils;

import android.content.DialogInterface;

final class DismissClickListener implements
    android.content.DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
