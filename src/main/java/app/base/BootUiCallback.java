/*
 * Final callback of the UI boot sequence. On success it arms the alarm; in either case it records
 * BOOT_SUCCESS or BOOT_FAILED before telling the caller.
 */
package app.base;

import app.util2.Logger;
import com.lorlerex.network.AlarmReceiver;

// UI进程模式启动结束回调
class BootUiCallback implements SequenceCallback {
	final BaseEngine engine;
	final BootCallback callback;

	BootUiCallback(BaseEngine engine, BootCallback callback) {
		this.engine = engine;
		this.callback = callback;
	}

	@Override
	public void onSequenceFinished(boolean success) {
		Logger.info("BaseEngine", "loadModules " + (success ? "success" : "fail"), "bootUIMode");
		if (success) { // 启动成功后设置计时器
			AlarmReceiver.setAlarm(true);
		}
		// The state is set before the caller hears back, so a login started from onBootFinished
		// finds BOOT_SUCCESS.
		engine.status.setState(success ? BaseState.BOOT_SUCCESS
				: BaseState.BOOT_FAILED);
		callback.onBootFinished(success);
	}

}
