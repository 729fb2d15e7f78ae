/*
 * Carries the arguments of loginWithAccount across the asynchronous server connection. onFinish
 * treats a non-null error as failure and returns the engine to BOOT_SUCCESS with listener error 2.
 * On success it sets LOGIN and starts UserManager.login with a LoginCallback, which reads these
 * fields to finish.
 */
package app.base;

import app.model.Setting;
import app.util2.Logger;
import user.UserManager;

class ConnectServerCallback extends LoadCallback {
	final BaseEngine engine;
	final LoginListener listener;
	final Setting setting;
	final String password;
	final boolean autoLogin;
	final boolean forceLogin;
	final boolean keepSession;

	ConnectServerCallback(BaseEngine engine, LoginListener listener, Setting setting, String password,
			boolean autoLogin, boolean forceLogin, boolean keepSession) {
		this.engine = engine;
		this.listener = listener;
		this.setting = setting;
		this.password = password;
		this.autoLogin = autoLogin;
		this.forceLogin = forceLogin;
		this.keepSession = keepSession;
	}

	@Override
	public void onFinish(String error) {
		Logger.info("连接服务器" + (error != null ? "失败:" + error : "成功"));
		if (error != null) {
			// Returning to BOOT_SUCCESS lets a later login attempt pass the engine's state check.
			engine.status.setState(BaseState.BOOT_SUCCESS);
			listener.onLoginError(setting, 2); // 连接服务器失败
		} else {
			engine.status.setState(BaseState.LOGIN);
			UserManager.getInstance().login(setting, new LoginCallback(this), password, autoLogin, forceLogin, keepSession);
		}
	}
}
