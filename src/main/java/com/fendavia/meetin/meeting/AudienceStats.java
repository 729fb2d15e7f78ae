/*
 * Mutable holder pairing a MeetingLoader with a type code, an Envelope list, and audience and
 * speaker counts, which the constructor zeroes.
 */
package com.fendavia.meetin.meeting;

import app.model.Envelope;

import java.util.List;

public class AudienceStats {
    final MeetingLoader host;

    public int type;
    public int audienceCount;
    public int speakerCount;
    public List<Envelope> audiences;

    public AudienceStats(MeetingLoader loader) {
        host = loader;
        audienceCount = 0;
        speakerCount = 0;
    }
}
