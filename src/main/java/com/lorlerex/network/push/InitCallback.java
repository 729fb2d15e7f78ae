/*
 * Finishes default startup: whatever the bind result, it asks the remote service for UI state 1
 * and then reports success.
 */
package com.lorlerex.network.push;

import app.base.LoadCallback;

class InitCallback implements ConnectionCallback {
  final PushServiceConnector service;
  final LoadCallback callback;
  
  InitCallback(PushServiceConnector service, LoadCallback callback) {
    this.service = service;
    this.callback = callback;
  }
  
  @Override
  public void onConnectResult(boolean success) {
    service.setRemoteUiState(1);
    callback.onSuccess();
  }
}
