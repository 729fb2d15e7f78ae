/*
 * Per-speaker click handler that hands the speaker it was built with to the adapter's
 * onSpeakerClick, so subclasses decide what a tap does.
 */
package com.fendavia.meetin.meeting;

import android.view.View;
import app.model.Envelope;

class SpeakerClickListener implements View.OnClickListener {
    final SpeakerAdapter adapter;
    final Envelope speaker;

    SpeakerClickListener(SpeakerAdapter parent, Envelope speaker) {
        this.adapter = parent;
        this.speaker = speaker;
    }

    @Override
    public void onClick(View v) {
        this.adapter.onSpeakerClick(this.speaker);
    }
}
