/*
 * Receives location deliveries for a LocationHelper. It stores the values from b() and c() via
 * setLocation, and for the accepted codes it copies the address, builds a DeviceInfo and passes it
 * to the helper's locationCallback.
 */
package app.base;

import com.baidu.location.BDLocation;
import com.baidu.location.e_2;

import app.model.DeviceInfo;
import app.stats.StatsReporter;
import app.util2.Logger;

class LocationReceiver implements e_2 {
	final LocationHelper owner;

	LocationReceiver(LocationHelper helper) {
		this.owner = helper;
	}

	@Override
	public void a(BDLocation location) {
		// This runs before the code check, so even a rejected result overwrites the stored latE6
		// and lngE6.
		this.owner.locationListener.setLocation(location.b(), location.c());
		// Only codes 61 and 161 lead to address conversion and a callback. Any other code is only
		// reported, with the code as the value, and the timeout then reports null.
		if ((location.f() == 61) || (location.f() == 161)) {
			// callbackSent is set before the conversion, so it stays true even if the copy or the
			// callback throws.
			this.owner.callbackSent = true;
			try {
				this.owner.locationListener.copyFrom(location.h());
				if (this.owner.locationListener != null)
					this.owner.lastLocation = this.owner.locationListener
							.toLocationResult();
				if (this.owner.locationCallback != null) {
					// A null lastLocation is delivered as a DeviceInfo with build 2, together with
					// event 19903. Its reason string lists each switch, for example "locate
					// failed. gps off, network on, wifi on, 2G off".
					if (this.owner.lastLocation == null) {
						DeviceInfo locationResult = new DeviceInfo();
						locationResult.setBuild(2);
						this.owner.locationCallback.onLocation(locationResult);
						StatsReporter
								.reportEventWithPair(
										19903,
										"reason",
										"locate failed. gps "
												+ (this.owner.isGpsEnabled() ? "on"
														: "off")
												+ ","
												+ " "
												+ "network "
												+ (this.owner
														.isNetworkEnabled() ? "on"
														: "off")
												+ ", wifi "
												+ (this.owner
														.isWifiEnabled() ? "on"
														: "off")
												+ ", 2G "
												+ (this.owner
														.isTelephonyEnabled() ? "on"
														: "off"));
					} else
						this.owner.locationCallback
								.onLocation(this.owner.lastLocation);
				}
			} catch (Exception e) {
				// An exception from the conversion or the callback is only logged, and the caller
				// of a() does not see it.
				Logger.exception(e);
			}
		} else {
			StatsReporter.reportEventWithValue(19903, location.f());
		}
	}
}
