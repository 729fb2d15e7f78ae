/*
 * Starts the owner's session, handing it the application context instead of the context passed to
 * the constructor.
 */
package app.analytics;

import android.content.Context;

class SessionStartTask extends BaseTask {
    final AnalyticsSession owner;
    final Context context;
    SessionStartTask(AnalyticsSession session, Context context) {
        this.owner = session;
        this.context = context;
    }
    @Override
    public void run() {
        owner.start(context.getApplicationContext());
    }
}
