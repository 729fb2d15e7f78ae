/*
 * UI boot step that starts a server connection with no callback and completes at once, so boot
 * never waits on the network.
 */
package app.base;

import com.lorlerex.network.NetworkManager;

class ConnectAsyncStep implements ModuleTask {
	final BaseEngine engine;

	ConnectAsyncStep(BaseEngine engine) {
		this.engine = engine;
	}

	@Override
	public void execute(LoadCallback callback) {
		// 异步连接服务器
		NetworkManager.getInstance().connectServer((LoadCallback) null);
		callback.onSuccess();
	}

}
