/*
 * Allows a send once 24 hours (86400000 ms) have passed since the session info's timestamp; the
 * force flag is ignored.
 */
package app.analytics;

import common.SessionInfo;

public class DailyPolicy extends SendPolicy{

    private long intervalMs = 24*60 * 60 * 1000;
    private SessionInfo sessionInfo;

    public DailyPolicy(SessionInfo info) {
        sessionInfo = info;
    }

    @Override
    public boolean shouldSend(boolean force) {
        long nSchedule = System.currentTimeMillis();
        return (nSchedule - sessionInfo.timestamp) >= intervalMs;
    }
}
