/*
 * Singleton that starts and binds PushReceiverService, then drives it through its IPC interface.
 * bind keeps at most one pending ConnectionCallback. notifyCallback fires that callback once and
 * clears it when the bind succeeds, fails or the service disconnects. startService and
 * startDefault choose which callback follows the bind. The auto-start flag lives in shared
 * preferences, so the service process can switch it off when credentials are missing.
 */
package com.lorlerex.network.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.util2.Logger;

public class PushServiceConnector implements ServiceConnection {
  /**
   * Double-checked locking; volatile makes the fully built instance visible to other threads.
   */
  private static volatile PushServiceConnector instance = null;
  
  private IPushService binder = null;
  private ConnectionCallback callback = null;
  /**
   * Stops onSettingsChanged being sent more than once; cleared only when the engine is in push
   * mode.
   */
  private boolean requestSent = false;
  
  public static PushServiceConnector getInstance() {
    if (instance == null) {
      synchronized (PushServiceConnector.class) {
        if (instance == null) {
          instance = new PushServiceConnector();
        }
      }
    }
    return instance;
  }

  public synchronized void bind(String action, ConnectionCallback callback) {
    // A callback that is still pending is told of failure before it is replaced, so no replaced
    // callback is left waiting.
    if (this.callback != null) {
      this.callback.onConnectResult(false);
    }
    this.callback = callback;
    
    // With a live binder, the new callback succeeds at once without binding again.
    if (binder != null) {
      Logger.debug("Service连接已存在，无需重新bind");
      notifyCallback(true);
      
    } else {
    Context context = BaseEngine.getInstance().getContext();
    Intent intent = new Intent(context, PushReceiverService.class);
    intent.setAction(action);
    
    Logger.debug("bindPushService");
    try {
      // startService comes first so the service outlives the binding; a null component name means
      // no such service exists.
      if (context.startService(intent) == null) { // 启动service
        Logger.error("service is not exist");
        notifyCallback(false);
        return;
      }
      if (!context.bindService(intent, this, 0)) { // 上面已经调用startService了，不需要再加FLAG启动了
        notifyCallback(false);
      }
    } catch (Exception e) {
      Logger.logException(e);
      notifyCallback(false);
    }
    }
  }
  
  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    Logger.debug("Service连接成功");
    this.binder = PushServiceStub.asInterface(binder);
    notifyCallback(true);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    Logger.debug("Service异常断开");
    // Clearing the binder makes the next startService bind again instead of calling a dead
    // interface.
    binder = null;
    notifyCallback(false);
  }
  
  /**
   * Fires the pending callback once and drops it; later results with no callback are ignored.
   */
  protected void notifyCallback(boolean success) {
    if (callback != null) {
      callback.onConnectResult(success);
      callback = null;
    }
  }
  
  public void notifyNetworkChanged() {
    Logger.debug("");
    // Without a binder, the notice is dropped rather than queued.
    if (binder != null) {
      try {
        binder.onNetworkStateChanged();
      } catch (RemoteException e) {
        Logger.logException(e);
      }
    }
  }
  
  public void startService(String action) {
    Logger.debug("");
    // Settings are sent before the UI state, so the service's handler checks the user before it
    // starts pulling.
    notifySettingsChanged();
    
    // If there is no binder or the state call fails, it binds and lets ReconnectCallback resend
    // settings and state 2 afterwards.
    if (binder == null || !setRemoteUiState(2)) {
      bind(action, new ReconnectCallback(this));
    }
  }

  public void startDefault(LoadCallback callback) {               
    bind("com.lorlerex.service.ACTION_DEFAULT", new InitCallback(this, callback)); 
  }
  
  /**
   * Returns false when unbound or when the remote call throws, so callers can fall back to
   * binding.
   */
  protected boolean setRemoteUiState(int state) {
    if (binder == null) {
      Logger.warn("没有连接到Service");
      return false;
    }
    
    try {
      binder.setUIState(state);
      return true;
    } catch (RemoteException e) {
      Logger.logException(e);
      return false;                                                                    
    }
  }
  
  public static boolean isAutoStartEnabled() {
    SharedPreferences preferences = BaseEngine.getInstance().getContext().getSharedPreferences("public_settings", Context.MODE_PRIVATE);
    // Defaults to true when the key has never been written.
    return preferences.getBoolean("key_auto_start_service", true);
  }

  public static void setAutoStartEnabled(boolean enable) {
    SharedPreferences preferences = BaseEngine.getInstance().getContext().getSharedPreferences("public_settings", Context.MODE_PRIVATE);
    try {
    // commit writes synchronously; an OutOfMemoryError here goes to the engine instead of
    // propagating.
    preferences.edit().putBoolean("key_auto_start_service", enable).commit();
    } catch (OutOfMemoryError e) {
      BaseEngine.getInstance().onOutOfMemory(e);
    }
  }
  
  public void notifySettingsChanged() {
    // Acts only outside the service process. In push mode the flag is reset, so the next call
    // outside push mode sends again.
    if (!BaseEngine.getInstance().isServiceProcess()) {
      if (BaseEngine.getInstance().isPushMode()) {
        requestSent = false;
        
      } else if (binder != null && !requestSent) {
        requestSent = true;
        try {
          binder.onSettingsChanged();
        } catch (RemoteException e) {
          Logger.logException(e);
        }
      }
    }
  }
}
