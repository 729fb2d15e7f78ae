/*
 * Single-method callback that delivers one string result.
 */
package com.fendavia.meetin.profile;

public interface StringResultCallback {
    void onResult(String result);
}
