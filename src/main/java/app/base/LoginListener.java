package app.base;

import app.model.Setting;

public interface LoginListener {
	/**
	 * login() calls this when UserManager.needsLogin() is true, with the state back at
	 * BOOT_SUCCESS.
	 */
	public void onLoginSuccess();

	/**
	 * @param setting
	 * @param error 1 当前状态无法登录, 2 连接服务器失败
	 */
	public void onLoginError(Setting setting, int error);

	public void onLoginResult(Setting setting, boolean isNewUser);
}
