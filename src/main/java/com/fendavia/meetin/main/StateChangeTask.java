/*
 * Applies one boot state change: stores the state on the manager, copies the state listeners under
 * their lock, then notifies each copy outside the lock, so listeners may add or remove listeners
 * while being called.
 */
package com.fendavia.meetin.main;

import java.util.ArrayList;
import java.util.List;

import app.util2.Logger;

class StateChangeTask implements Runnable {

	final LifeCycleManager manager;
	final BootState state;

	StateChangeTask(LifeCycleManager manager, BootState state) {
		this.manager = manager;
		this.state = state;
	}

	@Override
	public void run() {
		Logger.info("Load_LifeCycleManager", "App进入" + state + "阶段");
		manager.state = state;
		List<OnStateChangeListener> list = new ArrayList<OnStateChangeListener>();
		synchronized (manager.stateListeners) {
			list.addAll(manager.stateListeners);
		}
		for (OnStateChangeListener listener : list) {
			listener.onStateChanged(state);
		}
	}

}
