/*
 * Runs when a location request times out: stops the SDK and reports null to the stored callback,
 * unless a result was already sent.
 */
package app.base;

class LocationTimeoutTask implements Runnable {
	final LocationHelper helper;

	LocationTimeoutTask(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.locationSdk.stop();
		if (!helper.callbackSent && helper.locationCallback != null)
			helper.locationCallback.onLocation(null);
	}
}
