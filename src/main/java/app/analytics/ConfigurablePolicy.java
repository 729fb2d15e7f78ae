/*
 * Allows a send once a configurable interval has passed since the session info's timestamp; the
 * force flag is ignored.
 */
package app.analytics;

import common.SessionInfo;

public class ConfigurablePolicy extends SendPolicy{
    private SessionInfo sessionInfo;
    private long intervalMs;

    private static long minIntervalMs = 90 * 1000;
    private static long maxIntervalMs = 24 * 60 * 60 * 1000;

    public ConfigurablePolicy(SessionInfo info, long interval) {
        sessionInfo = info;
        setInterval(interval);
    }

    @Override
    public boolean shouldSend(boolean force) {
        long nSchedule = System.currentTimeMillis();
        return (nSchedule - sessionInfo.timestamp) >= this.intervalMs;
    }

    public void setInterval(long interval) {
        // Out-of-range values fall back to the 90 s minimum instead of being clamped: 100000 is
        // kept, while 60000 and two days (172800000) both become 90000.
        if(interval >= minIntervalMs && interval <= maxIntervalMs){
            this.intervalMs = interval;
        }else{
            this.intervalMs = minIntervalMs;
        }
    }
}
