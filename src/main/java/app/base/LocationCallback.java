/*
 * Receives a location result packed into a DeviceInfo.
 */
package app.base;

import app.model.DeviceInfo;

public interface LocationCallback {

	public void onLocation(DeviceInfo location);
	
}
