/*
 * Sets up RSA from config.keyBytes; a null error string means success, while "error" means the
 * config was missing or setup failed.
 */
package app.base;

import app.util2.CryptoUtil;

class EncryptCheckStep implements ModuleTask {
	final BaseEngine engine;

	EncryptCheckStep(BaseEngine engine) {
		this.engine = engine;
	}

	@Override
	public void execute(LoadCallback callback) {
		callback.onFinish(!(engine.config != null && CryptoUtil.initRsa(engine.config.keyBytes)) ? "error" : null);
	}
}
