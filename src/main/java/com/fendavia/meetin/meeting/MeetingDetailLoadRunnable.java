/*
 * Points the detail view's introduction WebView at the URL returned by its meeting's getContact().
 */
package com.fendavia.meetin.meeting;

class MeetingDetailLoadRunnable implements Runnable {
    final MeetingDetailView view;

    MeetingDetailLoadRunnable(MeetingDetailView meetingDetailView) {
        this.view = meetingDetailView;
    }

    @Override
    public void run() {
        this.view.introduceWebView.loadUrl(this.view.meeting.getContact());
    }
}
