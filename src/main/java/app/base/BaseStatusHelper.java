/*
 * Holds the single current BaseState and pushes every change to the registered listeners. setState
 * stores the new value first, then notifies each listener synchronously while holding the list's
 * lock, so a listener calling isState already sees the new state.
 */
package app.base;

import app.util2.Logger;

import java.util.ArrayList;

public class BaseStatusHelper {
	private BaseState state = BaseState.NOT_RUNNING;
	private ArrayList<BaseStateListener> listeners = new ArrayList<BaseStateListener>();

	/**
	 * 改变状态
	 */
	public void setState(final BaseState state) {
		Logger.info("Load_BaseStatHelper", "Base模块进入" + state + "阶段");
		this.state = state;
		synchronized (listeners) {
			for (final BaseStateListener l : listeners)
				l.onStateChanged(state);
		}
	}

	/**
	 * 当前处于某种状态
	 */
	public boolean isState(final BaseState state) {
		return this.state == state;
	}

	@Override
	public String toString() {
		return state.toString();
	}

}
