/*
 * Confirm handler of the rate prompt: reports stats event 10202, then opens the app store with the
 * activity held by the parent RatePromptClickListener.
 */
package com.fendavia.meetin.utils;

import android.content.DialogInterface;

import app.stats.StatsReporter;
import app.util2.ViewUtils;

class RateOkClickListener implements DialogInterface.OnClickListener {
    final RatePromptClickListener parentListener;

    RateOkClickListener(RatePromptClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatsReporter.reportEvent(10202);
        ViewUtils.openAppStore(parentListener.activity);
    }
}
