/*
 * Saves a new key/value pair for the session after starting the tracker, running the session
 * cleaner and stopping the tracker again; if the stored pair already matches, it does nothing.
 */
package app.analytics;

import common.SessionCleaner;

class FilterUpdateTask extends BaseTask {
    final AnalyticsSession owner;
    final String key;
    final String value;
    FilterUpdateTask(AnalyticsSession session, String key, String value) {
        this.owner = session;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        String[] keyvalue = SessionStore.load(owner.context);
        if(keyvalue != null && key.equals(keyvalue[0]) && value.equals(keyvalue[1])) {
            // the request key/value equals the session's key/value, do nothing.
            return;
        }
        // stop runs only when start returned true. The pair is saved only after clean returns, so
        // an exception before that leaves the old pair stored.
        boolean isOnline = owner.getTracker().start(owner.context);
        SessionCleaner.getInstance(owner.context).clean();
        if(isOnline)
            owner.getTracker().stop(owner.context);
        SessionStore.save(owner.context, key, value);
    }

}
