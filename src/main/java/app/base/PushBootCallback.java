/*
 * Final callback of the push boot. Success sets PUSH_FINISH and calls postMessages(0, null) on the
 * push config if one exists; failure resets to NOT_RUNNING so the boot can run again.
 */
package app.base;

// push进程模式启动结束回调
class PushBootCallback implements SequenceCallback {
	final BaseEngine engine;
	final BootCallback callback;

	PushBootCallback(BaseEngine engine, BootCallback callback) {
		this.engine = engine;
		this.callback = callback;
	}

	@Override
	public void onSequenceFinished(boolean success) {
		engine.status.setState(success ? BaseState.PUSH_FINISH
				: BaseState.NOT_RUNNING);
		if (success && BaseEngine.getPushConfig() != null) {
			BaseEngine.getPushConfig().postMessages(0, null); // 通知模块
		}
		callback.onBootFinished(success);
	}

}
