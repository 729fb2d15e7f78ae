/*
 * UI boot step that delegates to PushServiceConnector.startDefault, which receives the loader's
 * callback and so decides when the boot continues.
 */
package app.base;

import com.lorlerex.network.push.PushServiceConnector;

class PushStopStep implements ModuleTask {
	final BaseEngine engine;

	PushStopStep(BaseEngine engine) {
		this.engine = engine;
	}

	@Override
	public void execute(LoadCallback callback) {
		PushServiceConnector.getInstance().startDefault(callback);
	}
}
