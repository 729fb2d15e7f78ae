/*
 * Serves the push service's IPC interface. Each call from the main process only posts a message to
 * the service handler: 3 with the state in arg1, then 5 or 6. The work therefore runs on the
 * service's main looper.
 */
package com.lorlerex.network.push;

import app.util2.Logger;

class PushServiceBinder extends PushServiceStub {
  final PushReceiverService service;
  
  PushServiceBinder(PushReceiverService service) {
    super();
    this.service = service;
  }
  
  @Override
  public void setUIState(int state) {
    Logger.debug("setUIState to " + state + " by main process");
    
    service.handler.obtainMessage(3, state, 0).sendToTarget();
  }
  
  @Override
  public void onNetworkStateChanged() {
    Logger.debug("onNetworkStateChanged by main process");
    service.handler.obtainMessage(5).sendToTarget();
  }
  
  @Override
  public void onSettingsChanged() {
    service.handler.obtainMessage(6).sendToTarget();
  }
}
