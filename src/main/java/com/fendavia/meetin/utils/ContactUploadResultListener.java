/*
 * Receives the result code of the contacts permission request and, for codes 0 or 1 only, starts a
 * contact upload whose success cancels the dialog held here.
 */
package com.fendavia.meetin.utils;

import android.content.DialogInterface;

import app.util2.ResultCallback;
import com.fendavia.meetin.contact.ContactManager;

class ContactUploadResultListener implements ResultCallback{
    final UploadContactsClickListener parentListener;
    /**
     * The clicked upload dialog, read by ContactUploadProgressListener so it can cancel it once
     * the upload succeeds.
     */
    final DialogInterface dialog;

    ContactUploadResultListener(UploadContactsClickListener parentListener, DialogInterface dialog) {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void onResult(int resultCode) {
        switch (resultCode) {
            case 0:
            case 1:
                ContactManager.getInstance().uploadContacts(
                        null, new ContactUploadProgressListener(this));
                break;
            // Any other code uploads nothing and leaves the dialog untouched.
            default:
                break;
        }
    }

}
