/*
 * Receives the end of the engine's push-mode boot and reports it to the receiver service as a
 * connect-result message (what 0) on the service's handler.
 */
package com.lorlerex.network.push;

import app.base.BootCallback;
import com.lorlerex.network.NetworkManager;
import app.util2.Logger;

class ConnectCallback implements BootCallback {
  final PushReceiverService service;
  
  ConnectCallback(PushReceiverService service) {
    this.service = service;
  }
  
  @Override
  public void onBootFinished(boolean success) {
    service.networkManager = NetworkManager.getInstance();
    
    if (success) {
      service.handler.obtainMessage(0).sendToTarget();

    } else {
      Logger.debug("load networkManager Failed");
      // A non-empty String payload marks the result as failed.
      service.handler.obtainMessage(0, "error").sendToTarget();
    }
  }
}
