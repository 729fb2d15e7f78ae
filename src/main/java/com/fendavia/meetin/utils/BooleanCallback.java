/*
 * Single-method callback that hands a yes-or-no result back to its caller.
 */
package com.fendavia.meetin.utils;

public interface BooleanCallback {
    void onResult(boolean result);
}
