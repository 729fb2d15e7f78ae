/*
 * Ends the owner's session, handing it the application context instead of the context passed to
 * the constructor.
 */
package app.analytics;

import android.content.Context;

class SessionEndTask extends BaseTask {
    final AnalyticsSession owner;
    final Context context;
    SessionEndTask(AnalyticsSession session, Context context) {
        this.owner = session;
        this.context = context;
    }
    @Override
    public void run() {
        owner.stop(context.getApplicationContext());
    }
}
