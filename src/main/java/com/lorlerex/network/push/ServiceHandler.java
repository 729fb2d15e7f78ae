/*
 * Runs the push service's work on the given looper, one message at a time, each under the
 * service's wake lock. Message codes map to service calls: 0 connect result, 1 pull, 2 shutdown, 3
 * set UI state from arg1, 4 reapply the UI state, 5 network change, 6 settings check.
 */
package com.lorlerex.network.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.util2.Logger;

class ServiceHandler extends Handler {
  final PushReceiverService service;

  public ServiceHandler(PushReceiverService service, Looper looper) {
    super(looper);
    this.service = service;
  }
  
  @Override
  public void dispatchMessage(Message msg) {
    service.acquireWakeLock();
    
    try {
      super.dispatchMessage(msg);
    } finally {
      // Releasing in finally keeps acquire and release paired even when handling throws.
      service.releaseWakeLock();
    }
  }
  
  @Override
  public void handleMessage(Message msg) {
    Logger.debug(msg.toString());
    
    // 连接中除连接结果和UI状态外的消息稍后重发
    if (service.serviceState == 2 
        && msg.what != 0 && msg.what != 3) { 
      Logger.debug("正在连接，重发消息:" + msg.what);
      // A copy is re-sent every 500 ms while connecting, because the original message is recycled
      // after dispatch.
      sendMessageDelayed(Message.obtain(msg), 500);
      return;
    }

    switch (msg.what) {
    case 0: // 连接结果
      // A payload that is not a String, or an empty String, counts as success; a non-empty String,
      // such as the no-credentials text, means failure.
      boolean success = !(msg.obj instanceof String) || TextUtils.isEmpty((String) msg.obj);
      service.onConnectResult(success);
      break;
      
    case 1: // 拉取push包
      service.pullPushPackets();
      break;
      
    case 2:
      service.shutdown();
      break;
      
    case 3: // 主进程设置UI状态
      service.uiState = msg.arg1;
      service.onUiStateChanged(service.uiState);
      break;
      
    case 4: // 按当前UI状态重新处理
      service.onUiStateChanged(service.uiState);
      break;
      
    case 5:
      service.onNetworkChanged();
      break;
      
    case 6:
      service.checkSettingsChanged();
      break;
    }
  }
}
