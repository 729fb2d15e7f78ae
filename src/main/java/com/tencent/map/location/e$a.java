/*
 * Listener that writes GPS status and location events into its e_2 tracker. Status events change
 * the flag bits in i and trigger a satellite recount. An accepted fix becomes an e$b snapshot
 * passed to callback e. Enabling or disabling the gps provider resets i and notifies e; other
 * providers are ignored.
 */
package com.tencent.map.location;

import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class e$a implements GpsStatus.Listener, LocationListener {
	private e_2 a;

	private e$a(e_2 tracker) {
		a = tracker;
	}

	e$a(e_2 tracker, byte unused) {
		this(tracker);
	}

	@Override
	public final void onGpsStatusChanged(int event) {
		// Under the GpsStatus constants, 1 is started, 2 stopped, 3 first fix and 4 satellite
		// status. Status 4 changes no bits and only triggers the recount below.
		switch (event) {
		case 1:
			a.i |= 1;
			break;
		case 2:
			// ~3 clears the two low bits: i = 7 becomes 4.
			a.i &= ~3;
			break;
		case 3:
			a.i |= 2;
			break;
		default:
			break;
		}
		a.b();
	}

	@Override
	public final void onLocationChanged(Location location) {
		int invalid = 0;
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			// Ignore placeholder, near-zero and out-of-range coordinates.
			if ((latitude != 29.999998211860657 && longitude != 103.99999916553497 && !(Math.abs(latitude) < 1e-08)
					&& !(Math.abs(longitude) < 1e-08) && !(latitude < -90.0) && !(latitude > 90.0)
					&& !(longitude < -180.0) && !(longitude > 180.0) ? 1 : invalid) != 0) {
				// The time is stamped and the satellites recounted before the snapshot, so e$b
				// receives current values of j, l, m and i.
				a.j = System.currentTimeMillis();
				a.b();
				a.i |= 2;
				a.f = new e$b(a, location, a.l, a.m, a.i, a.j);
				if (a.e != null) {
					a.e.a(a.f);
				}
			}
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		if (provider != null) {
			try {
				if (!provider.equals("gps")) {
					return;
				}
			} catch (Exception ex) {
				return;
			}
			// access$3700 zeroes m and returns 0, so both satellite counts become zero, and i then
			// clears every flag.
			a.l = e_2.access$3700(a, 0);
			a.i = 0;
			if (a.e != null) {
				a.e.a(a.i);
			}
		}
	}

	@Override
	public final void onProviderEnabled(String provider) {
		if (provider != null) {
			try {
				if (!provider.equals("gps")) {
					return;
				}
			} catch (Exception ex) {
				return;
			}
			// 4 replaces all other bits, the same value set at registration when GPS is enabled.
			a.i = 4;
			if (a.e != null) {
				a.e.a(a.i);
			}
		}
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
