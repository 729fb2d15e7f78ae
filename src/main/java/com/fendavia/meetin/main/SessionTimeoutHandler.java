/*
 * Reacts to a session timeout by showing dialog 1 through CoverActivity, but only when an activity
 * is present and the engine is in neither the LOGOUT nor the LOGIN state; each skipped case and a
 * false return from showDialog are only logged.
 */
package com.fendavia.meetin.main;

import com.fendavia.meetin.cover.CoverActivity;

import app.base.BaseEngine;
import app.base.BaseState;
import user.SessionTimeoutListener;
import app.util2.Logger;

class SessionTimeoutHandler implements SessionTimeoutListener {

	final LifeCycleManager manager;

	SessionTimeoutHandler(LifeCycleManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSessionTimeout() {
		Logger.info("Load_LifeCycleManager", "onSessionTimeout");
		if (BaseEngine.getInstance().getActivity() == null) {
			Logger.warn("Load_LifeCycleManager", "当前Activity为空无法弹框");
		} else if (BaseEngine.getInstance().hasState(BaseState.LOGOUT) || BaseEngine.getInstance().hasState(BaseState.LOGIN)) {
			Logger.info("Load_LifeCycleManager", "当前已经登出了");
		} else if (!CoverActivity.showDialog(1, null, null, null, null)) {
			Logger.info("Load_LifeCycleManager", "已经弹过框了");
		}
	}

}
