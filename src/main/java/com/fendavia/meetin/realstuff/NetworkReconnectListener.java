/*
 * Reloads a RealStuffLoader once the network comes back, unregistering itself first so that the
 * reload happens only once.
 */
package com.fendavia.meetin.realstuff;

import com.lorlerex.network.NetworkListener;
import com.lorlerex.network.NetworkManager;

class NetworkReconnectListener implements NetworkListener {
    final RealStuffLoader owner;

    NetworkReconnectListener(RealStuffLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkAvailable() {
        // The loader's field is cleared before refresh, so that refresh's cancelRequests finds
        // nothing left to remove.
        NetworkManager.getInstance().removeListener(owner.networkListener);
        owner.networkListener = null;
        owner.refresh();
    }

    @Override
    public void onNetworkUnavailable() {
        //do nothing
    }

}
