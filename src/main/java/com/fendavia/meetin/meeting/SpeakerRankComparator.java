/*
 * Orders envelopes by getCount(), smallest first; e.g. counts 2 and 5 give 2 - 5 = -3, so 2 sorts
 * ahead.
 */
package com.fendavia.meetin.meeting;

import app.model.Envelope;

import java.util.Comparator;

public class SpeakerRankComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return compareByRank((Envelope) a, (Envelope) b);
    }

    public int compareByRank(Envelope a, Envelope b) {
        return(a.getCount() - b.getCount());
    }
}
