// Stands in for the Baidu location SDK's LocationClient (obfuscated i_2; the SDK and its servers can't be
// had): each start delivers, on the main thread, the newest location that Android's LocationManager has
// (code 61 from GPS, 161 from the network, 62 when there is none or no permission), with the address
// that Android's Geocoder finds for it.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class i_2 {
    private final Context context;
    private final List<e_2> listeners = new ArrayList<>();
    private volatile boolean started;

    public i_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** setLocOption: see m_2. */
    public void a(m_2 option) {
    }

    /** registerLocationListener */
    public void b(e_2 listener) {
        listeners.add(listener);
    }

    /** isStarted */
    public boolean b() {
        return started;
    }

    /** start */
    public void c() {
        started = true;
        new Thread(() -> {
            final BDLocation location = locate();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (started) {
                    for (e_2 listener : new ArrayList<>(listeners)) {
                        listener.a(location);
                    }
                }
            });
        }, "LocationClient").start();
    }

    /** stop */
    public void d() {
        started = false;
    }

    private BDLocation locate() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            return new BDLocation(0, 0, 62, new a_2());
        }
        a_2 address = new a_2();
        try {
            List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address first = found.get(0);
                address.a = first.getAdminArea();
                address.g = first.getLocality();
                address.f = first.getSubLocality();
                address.d = first.getThoroughfare();
            }
        } catch (IOException e) {
            // no geocoder service or no network: the location goes out without an address
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? 61 : 161;
        return new BDLocation(best.getLatitude(), best.getLongitude(), type, address);
    }
}
