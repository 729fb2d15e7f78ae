/*
 * Registers a listener for GPS location updates and GPS status with the system LocationManager,
 * and holds the state that listener updates: flag bits in i, satellite counts l and m, the last
 * fix time j and the latest e$b snapshot. Registration and removal both run under the lock h and
 * are guarded by the started flag g. The static LocationManager b is shared by all instances.
 */
package com.tencent.map.location;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.Iterator;

public final class e_2 {
	private static LocationManager b = null;
	private static float d = 0.0F;
	private Context a = null;
	private e$a c = null;
	e$c e = null;
	e$b f = null;
	private boolean g = false;
	private byte[] h = new byte[0];
	/**
	 * i stays 1024 until registration sets it to 4 or 0.
	 */
	int i = 1024;
	long j = 0L;
	private boolean k = false;
	int l = 0;
	int m = 0;

	// Counts visible satellites (l) and those used in the fix (m).
	final void b() {
		m = 0;
		l = 0;
		// b is assigned only during registration; the listener that calls this method is attached
		// only after b has been set.
		GpsStatus gpsStatus = b.getGpsStatus(null);
		if (gpsStatus != null) {
			int maxSatellites = gpsStatus.getMaxSatellites();
			Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
			if (iterator != null) {
				// Counting stops once the count passes getMaxSatellites.
				while (iterator.hasNext() && l <= maxSatellites) {
					l++;
					if (iterator.next().usedInFix()) {
						m++;
					}
				}
			}
		}
	}

	/**
	 * The int argument is ignored: m is zeroed and 0 is returned.
	 */
	static int access$3700(e_2 tracker, int value) {
		tracker.m = 0;
		return 0;
	}

	public final void a() {
		// Same lock as registration, so removal cannot interleave with setup. Nothing happens when
		// the tracker was never started.
		synchronized (h) {
			if (g) {
				if (b != null && c != null) {
					b.removeGpsStatusListener(c);
					b.removeUpdates(c);
				}
				g = false;
			}
		}
	}

	/**
	 * Returns true at once if already registered. Returns false for a null context or callback, a
	 * missing LocationManager, or any exception during setup. On success it requests gps updates
	 * every 1000 ms with no minimum distance.
	 */
	public final boolean a(e$c callback, Context context) {
		byte[] lock = this.h;
		synchronized (lock) {
			if (g) {
				return true;
			}

			if (context == null) return false;
			if (callback == null) return false;
			// Context and callback are stored before the system calls, so a failed attempt leaves
			// them set.
			a = context;
			e = callback;
			try {
				b = (LocationManager) a.getSystemService("location");
				c = new e$a(this, (byte) 0);
				if (b == null) {
					return false;
				}
			} catch (Exception ex) {
				return false;
			}
			if (c == null) {
				return false;
			}
			try {
				b.requestLocationUpdates("gps", 1000L, 0.0F, c);
				b.addGpsStatusListener(c);
				if (b.isProviderEnabled("gps")) {
					i = 4;
				} else {
					i = 0;
				}
			} catch (Exception ex) {
				return false;
			}

			g = true;
		}

		return g;
	}
}
