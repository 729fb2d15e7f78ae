/*
 * Engine boot callback that logs and reports the boot result, then always starts module loading;
 * onSequenceFinished later refuses login if the engine is not ready.
 */
package com.fendavia.meetin.main;

import app.util2.Logger;
import app.base.BootCallback;
import app.stats.StatsReporter;

class ModuleBootCallback implements BootCallback {

	final LifeCycleManager manager;

	ModuleBootCallback(LifeCycleManager manager) {
		this.manager = manager;
	}

	@Override
	public void onBootFinished(boolean success) {
		Logger.info("Load_LifeCycleManager", "onBootFinished:" + success);
		StatsReporter.reportEventWithMsg(10007, success ? "success" : "fail");
		manager.loadModules();
	}

}
