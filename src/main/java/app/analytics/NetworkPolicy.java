/*
 * Allows a send whenever DeviceUtil reports network access for the stored context; the flag is
 * ignored.
 */
package app.analytics;

import android.content.Context;

import common.DeviceUtil;

public class NetworkPolicy extends SendPolicy {
	private Context context = null;

	public NetworkPolicy(Context c) {
		context = c;
	}

	@Override
	public boolean shouldSend(boolean isExiting) {
		return DeviceUtil.isNetworkAvailable(context);

	}
}
