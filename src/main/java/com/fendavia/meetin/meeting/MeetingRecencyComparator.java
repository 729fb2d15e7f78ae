/*
 * Orders payloads by getHeight(), largest first; MeetingListCallback sorts each received page with
 * it before saving.
 */
package com.fendavia.meetin.meeting;

import app.model.Payload;

import java.util.Comparator;

class MeetingRecencyComparator implements Comparator {
    final MeetingManager manager;

    MeetingRecencyComparator(MeetingManager meetingManager) {
        this.manager = meetingManager;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByRecency((Payload) a, (Payload) b);
    }

    public int compareByRecency(Payload a, Payload b) {
        // E.g. heights 5 and 9 give 9 - 5 = 4, so 9 sorts first.
        return b.getHeight() - a.getHeight();
    }
}
