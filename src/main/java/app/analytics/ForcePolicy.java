/*
 * Returns the caller's flag unchanged, so sending happens only when it is true.
 */
package app.analytics;

public class ForcePolicy extends SendPolicy {
	@Override
	public boolean shouldSend(boolean force) {
		return force;
	}
}
