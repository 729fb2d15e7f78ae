/*
 * Dialog button handler that records click statistic 20010 and then answers the supplied callback
 * with false; a null callback only skips the answer, and the statistic is still reported.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.DialogInterface;

import com.fendavia.meetin.utils.BooleanCallback;

import app.stats.StatsReporter;

class CancelClickListener implements DialogInterface.OnClickListener {
    final GuideDialog   dialog;
    final BooleanCallback callback;

    CancelClickListener(GuideDialog dialog, BooleanCallback cb) {
        this.dialog = dialog;
        this.callback = cb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatsReporter.reportClick(20010);
        if (callback != null)
            callback.onResult(false);
    }
}
