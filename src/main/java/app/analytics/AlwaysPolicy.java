/*
 * A send policy whose shouldSend answers yes on every call, whatever the exiting flag.
 */
package app.analytics;

public class AlwaysPolicy extends SendPolicy {
	@Override
	public boolean shouldSend(boolean isExiting) {
		return true;
	}
}
