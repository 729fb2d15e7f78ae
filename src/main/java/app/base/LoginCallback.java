/*
 * Ends a loginWithAccount attempt. Success sets FINISH and reports with the original setting; any
 * error returns to BOOT_SUCCESS and passes the code through unchanged.
 */
package app.base;

class LoginCallback implements user.LoginCallback {
	final ConnectServerCallback callback;

	LoginCallback(ConnectServerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onLoginResult(boolean isNewUser) {
		callback.engine.status.setState(BaseState.FINISH);
		callback.listener.onLoginResult( // 登录服务器成功
				callback.setting, isNewUser);
	}

	@Override
	public void onLoginError(int error) {
		callback.engine.status.setState(BaseState.BOOT_SUCCESS);
		callback.listener.onLoginError(
				callback.setting, error);
	}
}
