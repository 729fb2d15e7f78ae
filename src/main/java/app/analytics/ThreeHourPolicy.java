/*
 * Allows a send once three hours (10800000 ms) have passed since the session info's timestamp; the
 * force flag plays no part.
 */
package app.analytics;

import common.SessionInfo;

public class ThreeHourPolicy extends SendPolicy{
    private SessionInfo sessionInfo;
    private final long SEND_INTERVAL_MS = 3 * 60 * 60 * 1000; // 3h

    public ThreeHourPolicy(SessionInfo info) {
        sessionInfo = info;
    }

    @Override
    public boolean shouldSend(boolean force) {
        long nSchedule = System.currentTimeMillis();
        return (nSchedule - sessionInfo.timestamp) >= SEND_INTERVAL_MS;
    }
}
