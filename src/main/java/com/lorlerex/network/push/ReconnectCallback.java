/*
 * After a bind, whatever its result, resends the settings notice and asks the service for UI state
 * 2.
 */
package com.lorlerex.network.push;

class ReconnectCallback implements ConnectionCallback {
  final PushServiceConnector service;

  ReconnectCallback(PushServiceConnector service) {
    this.service = service;
  }
  
  @Override
  public void onConnectResult(boolean success) {
    service.notifySettingsChanged();
    service.setRemoteUiState(2); 
  }
}
