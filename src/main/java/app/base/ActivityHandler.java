/*
 * Process-wide singleton that forwards onActivityResult calls to a single registered
 * ActivityResultListener. Results that arrive while no listener is registered are dropped.
 */
package app.base;

import android.content.Intent;

import app.resources.ErrorReporter;
import app.stats.StatsReporter;
import app.util2.Logger;

public class ActivityHandler {

	private static ActivityHandler instance = new ActivityHandler();
	private ActivityResultListener activityObserver;

	private ActivityHandler()
	{
		
	}
	
	public static ActivityHandler getInstance()
	{
		return instance;
	}
	
	/**
	 * Only one observer is held. Setting a new one while another is still set reports a leak
	 * through StatsReporter and ErrorReporter, then replaces it anyway.
	 */
	public void setActivityObserver(ActivityResultListener observer)
	{
		Logger.log("setActivityObserver");
		if (activityObserver != null) {
			StatsReporter.logError("ActivityHandler", "has leak ActivityObserver", "EXCEPTION_FATAL");
			ErrorReporter.getInstance().report("Activity observer leak");
		}
		this.activityObserver = observer;
	}
	
	public void removeActivityObserver(ActivityResultListener observer)
	{
		Logger.log("removeActivityObserver");
		// Removal is by identity, so an old observer being removed cannot clear a newer one that
		// replaced it.
		if (this.activityObserver == observer)
			this.activityObserver = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(activityObserver != null)
			activityObserver.onActivityResult2(requestCode, resultCode, data);
	}
    
}
