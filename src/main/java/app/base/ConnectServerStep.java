/*
 * Push boot step that hands the loader's callback to the connection, so the sequence waits for the
 * connection and takes its result.
 */
package app.base;

import com.lorlerex.network.NetworkManager;

class ConnectServerStep implements ModuleTask {
	final BaseEngine engine;

	ConnectServerStep(BaseEngine engine) {
		this.engine = engine;
	}

	@Override
	public void execute(LoadCallback callback) {
		NetworkManager.getInstance().connectServer(callback);
	}

}
