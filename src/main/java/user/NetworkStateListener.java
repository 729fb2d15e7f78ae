/*
 * Turns the heartbeat off when the network drops and back on when it returns, but only while
 * UserManager finds a usable session.
 */
package user;

import com.lorlerex.network.NetworkListener;
import com.lorlerex.network.NetworkManager;

class NetworkStateListener implements NetworkListener {

	final UserManager userManager;
	NetworkStateListener(UserManager userManager){
		this.userManager = userManager;
	}
	@Override
	public void onNetworkAvailable() {
		if (!userManager.needsLogin()) NetworkManager.getInstance().setHeartbeatEnabled(true);		
	}

	@Override
	public void onNetworkUnavailable() {
		NetworkManager.getInstance().setHeartbeatEnabled(false);
	}
}
