/*
 * Mirror of the cancel handler: it records click statistic 20011 and answers the supplied callback
 * with true, skipping only the answer when no callback was given.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.DialogInterface;

import com.fendavia.meetin.utils.BooleanCallback;

import app.stats.StatsReporter;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final GuideDialog   dialog;
    final BooleanCallback callback;

    ConfirmClickListener(GuideDialog dialog, BooleanCallback cb) {
        this.dialog = dialog;
        callback = cb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatsReporter.reportClick(20011);

        if (callback != null)
            callback.onResult(true);
    }
}
