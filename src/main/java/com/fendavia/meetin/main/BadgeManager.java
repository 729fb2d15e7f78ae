package com.fendavia.meetin.main;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.dao.GroupManager;
import app.model.UserInfo;
import user.UserManager;
import user.UserSwitchListener;
import app.util2.WeakHandler;

/******************************************************************************

 描述：

 小红点管理类，记录未读数并通知监听者。
  
*******************************************************************************/

public class BadgeManager implements ModuleTask, UserChangeListener, UserSwitchListener{
	
	/**
	 * Unread counts by type: 0 reads primaryCount, 3 reads secondaryCount (group unread), any
	 * other type reads 0.
	 */
	private static volatile BadgeManager instance = null;
	
	private AtomicInteger primaryCount = null;
	private AtomicInteger secondaryCount = null;	
	
	ArrayList<BadgeListener> listeners = null;
	
	private BadgeManager(){
		listeners = new ArrayList<BadgeListener>();
		primaryCount = new AtomicInteger();
		secondaryCount = new AtomicInteger();
	}
	
	public static BadgeManager getInstance() {
		if (instance == null) {
			synchronized (BadgeManager.class) {
				if (instance == null) {
					instance = new BadgeManager();
				}
			}
		}
		return instance;
	}
	
	public void addListener(BadgeListener listener){
		if(listener != null){
			synchronized(listeners){
				// Duplicate listeners are ignored.
				if(!listeners.contains(listener)) listeners.add(listener);
			}
		}
	}
	
	public void removeListener(BadgeListener listener){
		if(listener != null){
			synchronized(listeners){
				listeners.remove(listener);
			}
		}
	}
	
	private void notifyListeners(final int type, final int value){
		// Listeners are called from a posted BadgeNotifier, not on the caller's thread.
		WeakHandler.postToMain(new BadgeNotifier(this, type, value));
	}
	
	public int getCount(int type) {
		int val = 0;
		switch(type){
		case 0:
			val = primaryCount.get();
			break;
		case 3:
			val = secondaryCount.get();
			break;
		}
		return val;
	}

	public void refreshCount(final int type) {
		int val = 0;
		// Only type 3 is reloaded and stored. Any other type notifies with value 0 and leaves the
		// stored counts unchanged.
		switch(type){
		case 3:
			val = GroupManager.getInstance().getUnreadCount();
			secondaryCount.set(val);
			break;
		}
		notifyListeners(type, val);
	}
	
	@Override
	public void shutdown() {
		UserManager.getInstance().removeListener(this);
	}

	@Override
	public void execute(LoadCallback callback) {
		// Subscribes to user changes, then reports success at once.
		UserManager.getInstance().addListener(this);
		callback.onSuccess();
	}	
	
	@Override
	public void onUserSwitch(String uin, UserInfo info){
	}
	
	@Override
	public void onUserLogout() {
		// Logout zeroes both counts and drops every listener; listeners must register again.
		primaryCount.set(0);
		secondaryCount.set(0);
		listeners.clear();
	}
	
	@Override
	public void onSessionRefresh() {
		// Updates the count without notifying listeners.
		secondaryCount.set(GroupManager.getInstance().getUnreadCount());
	}
}
