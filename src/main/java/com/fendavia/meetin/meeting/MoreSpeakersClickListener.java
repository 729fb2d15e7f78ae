/*
 * Attached to the speaker grid's count cell; a tap calls expandAll so the adapter lists every
 * speaker.
 */
package com.fendavia.meetin.meeting;

import android.view.View;

class MoreSpeakersClickListener implements View.OnClickListener {
    final SpeakerAdapter adapter;

    MoreSpeakersClickListener(SpeakerAdapter parent) {
        this.adapter = parent;
    }

    @Override
    public void onClick(View v) {
        this.adapter.expandAll();
    }
}
