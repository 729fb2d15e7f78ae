/*
 * Posted by ServerProbeCallback 120 seconds after the main server's host cannot be resolved. If a
 * location is known and its model is non-empty, reports stats event 19905 with that model.
 */
package com.lorlerex.network;

import android.text.TextUtils;

import app.base.LocationHelper;
import app.model.DeviceInfo;
import app.stats.StatsReporter;

class ProbeLocationTask implements Runnable {
    final ServerProbeCallback probeCallback;

    ProbeLocationTask(ServerProbeCallback probeCallback) {
        this.probeCallback = probeCallback;
    }

    @Override
    public void run() {
        if (LocationHelper.getInstance().hasLocation()) {
            DeviceInfo localDeviceInfo = LocationHelper.getInstance().getLastLocation(false);
            // This assumes getLastLocation returns non-null whenever hasLocation is true.
            if (!TextUtils.isEmpty(localDeviceInfo.getModel()))
                StatsReporter.reportEventWithPair(19905, "location",
                        localDeviceInfo.getModel());
        }
    }
}
