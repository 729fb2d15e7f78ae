/*
 * Orders Envelope items ascending by getCount, using the plain difference lhs minus rhs; compare
 * just delegates to compareByKey.
 */
package com.fendavia.meetin.meeting;

import app.model.Envelope;

import java.util.Comparator;

class AudienceKeyComparator implements Comparator<Envelope> {
    final MeetingLoader host;

    AudienceKeyComparator(MeetingLoader loader) {
        host = loader;
    }

    @Override
    public int compare(Envelope lhs, Envelope rhs) {
        return compareByKey(lhs, rhs);
    }

    public int compareByKey(Envelope lhs,Envelope rhs){
        // Example: counts 3 and 7 give -4, so the first item sorts before the second.
        return lhs.getCount()-rhs.getCount();
    }
}
