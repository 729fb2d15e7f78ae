/*
 * Loads the native Encrypt library on class initialization and exposes one native method.
 */
package com.fendavia.meetin.utils;

public class EncryptUtil {
    static {
        System.loadLibrary("Encrypt");
    }
    public static native byte[] getBase64EncodeKeyChars();
}
