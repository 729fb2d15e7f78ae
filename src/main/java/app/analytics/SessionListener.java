/*
 * Callback pair for the start and the end of a session.
 */
package app.analytics;

public interface SessionListener {
    void onSessionStart();
    void onSessionEnd();
}
