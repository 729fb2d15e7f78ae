/*
 * Update-dialog button handler that passes the stored activity and URL to ViewUtils.openAppStore;
 * the dialog and which arguments are ignored.
 */
package com.fendavia.meetin.utils;

import android.app.Activity;
import android.content.DialogInterface;

import app.util2.ViewUtils;

final class OpenLinkClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String url;

    OpenLinkClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewUtils.openAppStore(activity, url);
    }
}
