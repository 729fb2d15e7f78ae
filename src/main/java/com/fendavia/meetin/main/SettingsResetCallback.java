/*
 * Last task of the module load sequence: resets the last-version record in PublicSettings, then
 * reports success so the sequence can finish.
 */
package com.fendavia.meetin.main;

import app.base.LoadCallback;
import app.base.ModuleTask;
import com.lorlerex.settings.PublicSettings;

class SettingsResetCallback implements ModuleTask {

	final LifeCycleManager manager;

	SettingsResetCallback(LifeCycleManager manager) {
		this.manager = manager;
	}

	@Override
	public void execute(LoadCallback callback) {
		PublicSettings.getInstance().resetLastVersion();
		callback.onSuccess();
	}

}
