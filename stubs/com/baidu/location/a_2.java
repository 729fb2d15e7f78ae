// Stands in for the Baidu location SDK's Address (obfuscated a_2): the fields the app reads, filled by
// LocationClient (i_2) from Android's Geocoder.
package com.baidu.location;

public class a_2 {
    /** province */
    public String a;
    /** city code (the Baidu SDK's own numbering; Android has none, so it stays null) */
    public String c;
    /** street */
    public String d;
    /** district */
    public String f;
    /** city */
    public String g;
}
