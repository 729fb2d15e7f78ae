/*
 * Limits sending to a time window that opens at construction: isSendable holds until nSeconds have
 * passed, and shouldSend holds from then on, so at any one instant their answers are opposite.
 */
package app.analytics;

public class CountdownPolicy extends SendPolicy{

    private long startTime = 0;
    private long countdownTimeMs;

    public CountdownPolicy(int nSeconds) {
        // The 1000L literal makes this a long multiplication, so a large second count cannot
        // overflow int. With nSeconds 10, a check at 9.5 s gives isSendable true and shouldSend
        // false, and a check at 10 s gives the reverse.
        countdownTimeMs = nSeconds * 1000L;
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean shouldSend(boolean force) {
        long currentTime = System.currentTimeMillis();
        return (currentTime - startTime) >= countdownTimeMs;
    }

    @Override
    public boolean isSendable() {
        long currentTime = System.currentTimeMillis();
        return (currentTime - startTime) < countdownTimeMs;
    }
}
