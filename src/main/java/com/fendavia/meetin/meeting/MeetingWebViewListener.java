/*
 * Once the detail view's WebView reports that it has finished loading, the share button is made
 * visible.
 */
package com.fendavia.meetin.meeting;

import android.view.View;

import com.fendavia.meetin.webview.FinishedListener;

class MeetingWebViewListener implements FinishedListener {
    final MeetingDetailView view;

    MeetingWebViewListener(MeetingDetailView meetingDetailView) {
        this.view = meetingDetailView;
    }

    @Override
    public void onFinished() {
        this.view.shareButton.setVisibility(View.VISIBLE);
    }
}
