/*
 * Attaches the keyboard monitor to the activity stored on the engine at boot time, then always
 * lets the boot continue.
 */
package app.base;

import com.lorlerex.ui.KeyboardStateMonitor;

class SoftInputMonitorStep implements ModuleTask {
	final BaseEngine engine;

	SoftInputMonitorStep(BaseEngine engine) {
		this.engine = engine;
	}

	@Override
	public void execute(LoadCallback callback) {
		// 初始化键盘监听器
		KeyboardStateMonitor.getInstance().attach(engine.activity);
		callback.onSuccess();
	}
}
