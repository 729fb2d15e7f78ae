/*
 * A listener that is told whether binding to the push service succeeded.
 */
package com.lorlerex.network.push;

interface ConnectionCallback {
  void onConnectResult(boolean success);
}
