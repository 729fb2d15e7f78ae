/*
 * OK-button handler of the upload-contacts dialog that asks for contacts permission on the
 * engine's current activity and passes the dialog along so it can be cancelled later.
 */
package com.fendavia.meetin.utils;

import android.content.DialogInterface;

import app.base.BaseEngine;
import app.util2.PermissionHelper;

final class UploadContactsClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.requestContacts(
                BaseEngine.getInstance().getActivity(),
                new ContactUploadResultListener(this, dialog));
    }
}
