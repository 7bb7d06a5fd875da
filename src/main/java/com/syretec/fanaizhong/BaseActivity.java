/*
 * A base screen with short toast helpers and at most one progress dialog at a time. The dialog is
 * held in a field that the show and cancel methods share.
 */
package com.syretec.fanaizhong;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of the app's screens: a toast and one progress dialog at a time.
 */
public class BaseActivity extends FragmentActivity {

    private ProgressDialog progressDialog;

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String text) {
        // Dismisses any open dialog first, so that a second call does not leave the earlier dialog
        // on screen with no reference left to close it.
        cancleProgressDialog();
        progressDialog = ProgressDialog.show(this, null, text);
    }

    /**
     * Does nothing when no dialog is held. Clearing the field turns a repeated call into a no-op.
     */
    public void cancleProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
