/*
 * Click handler that closes the address book by calling finish on the AddressBookActivity it
 * holds.
 */
package com.syretec.activity;

import android.view.View;

class AddressBookCloseListener implements View.OnClickListener {
    final AddressBookActivity owner;

    AddressBookCloseListener(AddressBookActivity owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        owner.finish();

    }
}
