/*
 * Process-wide singleton that remembers the main activity and otherwise forwards activity,
 * context, memory and exit calls to the base engine. MainActivity sets and registers itself here
 * when constructed and unregisters on destroy, and memory warnings also clear the page cache.
 */
package com.fendavia.meetin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.base.BaseEngine;
import com.fendavia.meetin.main.window.PageManagerHolder;

/******************************************************************************

 描述：

 全局类，管理MainActivity的生命周期。

*******************************************************************************/

public class MainActivityManager{
	
	private static volatile MainActivityManager instance = null;
	/**
	 * Set by each MainActivity constructor; a newer instance replaces the earlier one.
	 */
	private MainActivity mainActivity = null;
	
	private MainActivityManager(){
	}
	
	public static MainActivityManager getInstance() {
		if (instance == null) {
			synchronized (MainActivityManager.class) {
				if (instance == null) {
					instance = new MainActivityManager();
				}
			}
		}
		return instance;
	}
	
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Deprecated
	public MainActivity getMainActivity() {
		return mainActivity;
	}
	
	public void restartMainActivity(){
		// This is the engine's context, not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
		// start the activity, and FLAG_ACTIVITY_TASK_ON_HOME places the task above the home
		// screen.
		Context context = BaseEngine.getInstance().getContext();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		context.startActivity(intent);
	}
	
	public Context getContext() {
		return BaseEngine.getInstance().getContext();
	}
	
	/*================================ Activity列表 ================================*/	
	
	public void registerActivity(Activity activity){
		BaseEngine.getInstance().setActivity(activity);
	}

	public void unregisterActivity(Activity activity){
		BaseEngine.getInstance().clearActivity(activity);
	}
	
	public Activity getCurrentActivity(){
		return BaseEngine.getInstance().getActivity();
	}
	
	/*================================ 终结进程 ================================*/		
	
	public static void resetState(){
		// Delegates to BaseEngine.killApp; LifeCycleManager.exitApp calls it as its last step.
		BaseEngine.killApp();
	}
	
	public void handleOutOfMemory(OutOfMemoryError e) {		
		// The engine is notified before the page cache is cleared; handleLowMemory keeps the same
		// order.
		BaseEngine.getInstance().onOutOfMemory(e);
		clearWindows();
	}			
	
	public void handleLowMemory(){
		BaseEngine.getInstance().onLowMemory();
		clearWindows();
	}
	
	private void clearWindows(){
		PageManagerHolder.getInstance().clearCache();
	}
	
	public void finishApp(){
		// MainActivity calls this when back cannot go further in the page stack.
		BaseEngine.getInstance().goHome();
	}
	
}
