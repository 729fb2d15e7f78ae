/*
 * Handler for the enjoy dialog's enjoy_dialog_ok button: it reports stats event 10201 and shows a
 * second, untitled dialog asking for a rating, whose enjoy_rate_dialog_ok button goes to
 * RateOkClickListener.
 */
package com.fendavia.meetin.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorlerex.ui.CustomDialog;
import com.fendavia.meetin.R;

import app.stats.StatsReporter;

final class RatePromptClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    RatePromptClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatsReporter.reportEvent(10201);
        // Title -1 means no title, and the ignore button gets no callback.
        CustomDialog customDialog = DialogHelper.buildTwoButtonDialog(
                activity,
                -1,
                R.string.enjoy_rate_dialog_content,
                R.string.enjoy_rate_dialog_ignore,
                R.string.enjoy_rate_dialog_ok,
                new RateOkClickListener(this)
        );
        customDialog.show();
    }
}
