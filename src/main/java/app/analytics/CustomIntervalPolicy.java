/*
 * Allows a send once the provider's interval has elapsed since the session timestamp, and counts
 * as sendable only while the provider reports it is ready.
 */
package app.analytics;

import common.IntervalProvider;
import common.SessionInfo;

public class CustomIntervalPolicy extends SendPolicy {
    private SessionInfo sessionInfo;
	private IntervalProvider intervalProvider;
	
	public CustomIntervalPolicy(SessionInfo si, IntervalProvider ip) {
		sessionInfo = si;
		intervalProvider = ip;
	}
	
	@Override
	public boolean shouldSend(boolean isExiting) {
		final long now = System.currentTimeMillis();
		// The interval is fetched on every call, so a new value from the provider applies at the
		// next check.
		final long interval = intervalProvider.getInterval();
		return (now - sessionInfo.timestamp) >= interval;
	}
	
	@Override
	public boolean isSendable() {
		return intervalProvider.isReady();
	}

}
