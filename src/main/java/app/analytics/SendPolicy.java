/*
 * Base send policy: both checks return true unless a subclass overrides them.
 */
package app.analytics;

public class SendPolicy {
    public boolean shouldSend(boolean isExiting) { return true; }

    public boolean isSendable() { return true; }
}
