// Stands in for the Baidu location SDK's BDLocationListener (obfuscated e_2): a(location) is onReceiveLocation.
package com.baidu.location;

public interface e_2 {
    void a(BDLocation location);
}
