/*
 * Orders recommends by getUserUin(), largest value first, with equal values treated as ties;
 * MeetingListCallback sorts each saved page with it.
 */
package com.fendavia.meetin.meeting;

import com.fendavia.meetin.db.generated.MeetingRecommend;

import java.util.Comparator;

public class MeetingStartTimeComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return compareByTime((MeetingRecommend) a, (MeetingRecommend) b);
    }

    public int compareByTime(MeetingRecommend a, MeetingRecommend b) {
        // equals compares the boxed values, so equal uins return 0.
        if (a.getUserUin().equals(b.getUserUin())) {
            return 0;
        }
        return a.getUserUin().longValue() > b.getUserUin().longValue() ? -1 : 1;
    }
}
