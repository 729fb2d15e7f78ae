/*
 * Speaker grid adapter bound to a detail view: expanding resizes the view's speaker list to fit
 * every row, and a speaker tap sends the speaker's type, as a uin string, to the view's listener.
 */
package com.fendavia.meetin.meeting;

import android.content.Context;
import android.view.ViewGroup;
import app.model.Envelope;
import user.UserManager;

import java.util.List;

class MeetingDetailSpeakerAdapter extends SpeakerAdapter {
    final MeetingDetailView view;

    MeetingDetailSpeakerAdapter(MeetingDetailView meetingDetailView, Context context, List<Envelope> speakers) {
        super(context, speakers);
        this.view = meetingDetailView;
    }

    @Override
    public void expandAll() {
        super.expandAll();
        int page = this.view.speakerAdapter.getPageCount();
        ViewGroup.LayoutParams layoutParams = this.view.speakerList.getLayoutParams();
        // One avatar row per page plus a gap between rows; e.g. 5 cells give 3 rows, so 3 *
        // avatarSize + 2 * speakerListSpaceY.
        layoutParams.height = (this.view.avatarSize * page) + (this.view.speakerListSpaceY * (page - 1));
    }

    @Override
    public void onSpeakerClick(Envelope speaker) {
        if (this.view.listener != null) {
            this.view.listener.onError(UserManager.uinToString(speaker.getType()));
        }
    }
}
