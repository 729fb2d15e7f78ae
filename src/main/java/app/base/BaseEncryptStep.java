/*
 * Push boot step that initializes AES from the stored session key and fails the sequence with
 * "error" when that setup fails.
 */
package app.base;

import app.util2.CryptoUtil;
import app.util2.Logger;
import user.UserManager;

class BaseEncryptStep implements ModuleTask {
	final BaseEngine engine;

	BaseEncryptStep(BaseEngine engine) {
		this.engine = engine;
	}

	@Override
	public void execute(LoadCallback callback) {
		if (CryptoUtil.initAes(UserManager.getInstance().getSessionKey())) {
			Logger.info("初始化AES成功");
			callback.onSuccess();
		} else
			callback.onFinish("error");
	}

}
