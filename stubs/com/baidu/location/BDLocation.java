// Stands in for the Baidu location SDK's BDLocation: b() latitude, c() longitude, f() result code (61 GPS,
// 161 network, 62 no location), h() the address.
package com.baidu.location;

public class BDLocation {
    final double latitude;
    final double longitude;
    final int type;
    final a_2 address;

    BDLocation(double latitude, double longitude, int type, a_2 address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.address = address;
    }

    public double b() {
        return latitude;
    }

    public double c() {
        return longitude;
    }

    public int f() {
        return type;
    }

    public a_2 h() {
        return address;
    }
}
