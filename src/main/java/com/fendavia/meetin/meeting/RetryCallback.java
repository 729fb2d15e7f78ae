/*
 * Network listener that MeetingLoader.load registers when the first load starts offline. When the
 * network becomes available, it unregisters the loader's listener, clears that reference and runs
 * finishLoad. Loss of network is ignored.
 */
package com.fendavia.meetin.meeting;

import com.lorlerex.network.NetworkListener;
import com.lorlerex.network.NetworkManager;

class RetryCallback implements NetworkListener {
    final MeetingLoader loader;

    RetryCallback(MeetingLoader meetingLoader) {
        this.loader = meetingLoader;
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void onNetworkAvailable() {
        // Removed before finishLoad, so a later availability event cannot start another load.
        NetworkManager.getInstance().removeListener(loader.requestListener);
        loader.requestListener = null;
        loader.finishLoad();
    }
}
