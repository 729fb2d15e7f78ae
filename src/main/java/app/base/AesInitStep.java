/*
 * Boot step that rekeys AES from the stored session key only when no login is needed, and always
 * reports success, so a missing session never fails the boot.
 */
package app.base;

import app.util2.CryptoUtil;
import app.util2.Logger;
import user.UserManager;

class AesInitStep implements ModuleTask {
	final BaseEngine engine;

	AesInitStep(BaseEngine engine) {
		this.engine = engine;
	}

	@Override
	public void execute(LoadCallback callback) {
		if (!UserManager.getInstance().needsLogin() && CryptoUtil.initAes(UserManager.getInstance().getSessionKey())) {
			Logger.info("初始化AES成功");
		}
		callback.onSuccess();
	}
}
