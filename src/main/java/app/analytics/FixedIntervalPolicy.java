/*
 * Allows a send once 15 seconds have passed since the session info's timestamp, whatever the force
 * flag.
 */
package app.analytics;

import common.SessionInfo;

public class FixedIntervalPolicy extends SendPolicy{
	
	private SessionInfo sessionInfo;
	private final long SEND_INTERVAL_MS = 15000;  // 15s
	
	public FixedIntervalPolicy(SessionInfo info) {
		sessionInfo = info;
	}
	
	@Override
	public boolean shouldSend(boolean force) {
		long nSchedule = System.currentTimeMillis();
		return (nSchedule - sessionInfo.timestamp) >= SEND_INTERVAL_MS;
	}
}
