/*
 * Runs as an Android foreground service that connects to the server in push mode and pulls push
 * packets while the main process reports UI state 2. Work goes through ServiceHandler on the main
 * looper: binder calls, boot results and request results post messages whose handling calls back
 * into this class. serviceState moves from 1 to 2 on connect, to 3 on a good connect result and to
 * 4 while pulling. It drops back to 1 on disconnect or failure, and to 0 on shutdown. Each pull
 * re-arms itself with a 30-second delayed message.
 */
package com.lorlerex.network.push;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;

import app.base.BaseEngine;
import app.model.PagedItems;
import app.model.Sensor;
import app.socket.NetworkUtil;
import com.lorlerex.network.AlarmReceiver;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.RequestCallback;
import com.lorlerex.settings.PublicSettings;
import app.socket.Packet;
import user.UserManager;
import user.UserSettings;
import app.util2.Logger;

import java.util.List;

public class PushReceiverService extends Service implements RequestCallback {
  /**
   * Set in onCreate and cleared in shutdown and onDestroy.
   */
  private static PushReceiverService instance = null;
  /**
   * Static, so the notification is built once per process and reused by later starts.
   */
  protected static Notification foregroundNotification = null;
  
  private IBinder binder = new PushServiceBinder(this);
  NetworkManager networkManager;
  ServiceHandler handler = null;
  
  /**
   * Last UI state from the main process. Only 2 lets pulls run and 1 also disconnects. The initial
   * 2 lets a fresh service pull without waiting for a report.
   */
  int uiState = 2;
  // 0: 已停止, 1: 未连接, 2: 连接中, 3: 已连接, 4: 拉取中
  int serviceState = 0;
  /**
   * Consecutive pull timeouts, counted by PullPushCallback and reset on connect results and
   * successful pulls.
   */
  int timeoutCount = 0;
  
  // service生命周期相关

  private PowerManager.WakeLock wakeLock;

  @Override
  public void onCreate() {
    Logger.debug("");
    
    // Partial wake lock, held by ServiceHandler only while one message is dispatched.
    wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "base_prs");
    
    // The main looper is used, so every message runs on the same thread as the service lifecycle
    // callbacks.
    handler = new ServiceHandler(this, Looper.getMainLooper());
    instance = this;

    PublicSettings.getInstance().execute(null); // 读取公共设置
  }
  
  @Override
  public IBinder onBind(Intent intent) {
    Logger.debug("");
    return binder;
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    onStart(intent, startId);
    // Not sticky: if the system kills the process, the service is not recreated until it is
    // started again.
    return START_NOT_STICKY;
  }
  
  /*
   * 这个方法在旧版api中兼容用
   */
  @Override
  public void onStart(Intent intent, int startId) { 
    Logger.debug("onStart " + intent);

    // A repeated start is only logged; the notification and the action are still processed.
    if (serviceState != 0) {
      Logger.debug("重复start");
    }
    
    // Foreground is requested before the null-intent return, so every start promotes the service.
    startForegroundNotification();
    
    if (intent == null) {
      return; 
    }
    
    // Only a stopped service moves to 1; a running state is kept.
    if (serviceState == 0) {
      serviceState = 1;
    }

    String action = intent.getAction();
    if ("com.lorlerex.service.ACTION_DEFAULT".equals(action)) {
    } else if ("com.lorlerex.service.ACTION_NETWORKCHG".equals(action)) {
      onNetworkChanged();
    } else if ("com.lorlerex.service.ACTION_CHECKPUSH".equals(action)) {
    }
  }

  @Override
  public void onDestroy() {
    Logger.debug("");
    
    stopForeground(true);
    
    instance = null;
    
    // After onDestroy the whole process ends, along with any engine state and queued handler
    // messages.
    Process.killProcess(Process.myPid());
  }
  
  @Override
  public boolean onUnbind(Intent intent) {
    Logger.debug("");
    // Returning false means onRebind is not called for later binds.
    return false;
  }

  final void acquireWakeLock() {
    wakeLock.acquire();
  }

  final void releaseWakeLock() {
    wakeLock.release();
  }

  // 连接相关
  
  private void connect() {
    // Connecting requires an available network and serviceState 1; in any other case it returns
    // without changing state.
    if (!NetworkUtil.isNetworkAvailable()) {
      Logger.debug("network isn't available");
      return;
    }

    if (serviceState != 1) {
      Logger.warn("error service state:" + serviceState + ", can't connect");
      return;
    }

    Logger.debug("connecting");
    // State 2 makes ServiceHandler defer every message except connect results (0) and UI state (3)
    // until a result arrives.
    serviceState = 2;
    
    // A kept network manager means the engine is still booted, so the result is reported at once
    // instead of booting again.
    if (networkManager == null) {
      loadSettingsAndConnect();
    } else {
      onConnectResult(true);
    }
  }

  private void disconnect() {
    if (serviceState == 0) {
      return;
    }
    
    Logger.debug("断开与服务器的连接");

    // Dropping pending message 1 stops the 30-second pull loop.
    handler.removeMessages(1);
    
    if (networkManager != null) {
      clearNetworkManager();
    }
    
    // Even a connected or pulling service returns to 1, so it can connect again later.
    serviceState = 1;
  }
  
  private void loadSettingsAndConnect() {
    UserManager.getInstance().clearSession();
    
    Logger.debug("load BaseUserSetting");
    UserSettings.getInstance().execute(null);
    
    // Without usable settings, a uin and a session key, it turns auto-start off and posts a failed
    // connect result (non-empty String payload). It then posts a shutdown message (2), and the
    // handler runs the two in that order.
    if (!UserSettings.getInstance().checkAvailable(false) || UserManager.getInstance().getUin() == null || UserManager.getInstance().getSessionKey() == null) {
      Logger.debug("没有uin或SessionKey，无法连接服务器");
      PushServiceConnector.setAutoStartEnabled(false);
      handler.obtainMessage(0, "no uin or seesionkey, can't conncet to server").sendToTarget();
      handler.obtainMessage(2).sendToTarget();
      return;
    }
    
    // Auto-start is switched back on once credentials exist. ConnectCallback later posts the boot
    // result as message 0.
    PushServiceConnector.setAutoStartEnabled(true);

    BaseEngine.getInstance().bootPushMode(new ConnectCallback(this));
  }
  
  private void clearNetworkManager() {
    // Shutting the engine down and dropping the reference makes the next connect boot again
    // through loadSettingsAndConnect.
    BaseEngine.getInstance().shutdown();
    networkManager = null;
  }
  
  void onConnectResult(boolean success) {
    Logger.debug("与服务器连接" + (success ? "成功" : "失败"));

    // Only a connecting service takes the result. In any other state serviceState is left alone,
    // but the timeout count is still reset.
    if (serviceState == 2) {
      serviceState = success ? 3 : 1;
    }
    timeoutCount = 0;
    
    // 失败的话直接返回
    if (!success) {
      // On failure the engine is torn down, so a later connect starts from a fresh boot.
      clearNetworkManager();
      return;
    }
    
    if (networkManager == null) {
      return;
    }
    
    // With uiState 2, message 4 re-runs onUiStateChanged(2), which starts the first pull.
    if (uiState == 2) {
      handler.obtainMessage(4).sendToTarget();
    }
  }
  
  final void shutdown() {
    Logger.debug("");
    serviceState = 0;
    
    if (uiState == 2) {
      AlarmReceiver.setAlarm(false);
    }
    
    instance = null;
    stopSelf();
  }
  
  final void pullPushPackets() {
    // Any UI state other than 2 halts pulling and steps state 4 back to 3, keeping the connection
    // but not re-arming the timer.
    if (uiState != 2) { // 前台状态
      Logger.debug("主进程已启动，停止发包");
      if (serviceState == 4) {
        serviceState = 3;
      }
      return;
    }
    
    if (!NetworkUtil.isNetworkAvailable()) { // 网络不可用
      return;
    }
    
    // Not connected yet: it connects instead of pulling, and after a successful connect result
    // message 4 starts the pull.
    if (serviceState != 3 && serviceState != 4) {
      connect();
      return;
    }

    // Removing any queued message 1 before re-arming keeps a single pending pull timer.
    handler.removeMessages(1);
    
    Logger.debug("发送拉取push包");
    serviceState = 4;
      pullPushPacket();
    // Re-arms the next pull 30 seconds later; onResult can trigger one earlier by posting message
    // 1.
    handler.sendMessageDelayed(handler.obtainMessage(1), 30000L);
  }

  private boolean pullPushPacket() {
    boolean pulled = false;
    // The request resumes from the last notify time and sequence saved by PullPushCallback; a null
    // packet means nothing is sent.
    MessagePacket packet = BaseEngine.getNetworkConfig().buildPullPushPacket(UserSettings.getInstance().getLastNotifyTime(), UserSettings.getInstance().getLastNotifySeq(),
      new PullPushCallback(this, new PagedItems()));
    if (packet != null) {
      NetworkManager.getInstance().sendPacket(packet);
      pulled = true;
    }
    
      return pulled;
  }

  // UI状态相关
  
  void onUiStateChanged(int state) {
    Logger.debug("uiState:" + state);
    
    // Only states 1 and 2 act here; other values are stored by the handler but change nothing.
    switch (state) {
    case 1:
      disconnect();
      break;
      
    case 2:
      pullPushPackets();
      break;
    }
  }
  
  final void checkSettingsChanged() {
    Logger.debug("");
    // If the uin in public settings no longer matches the current user, it disconnects and re-runs
    // the current UI state, which reconnects when that state is 2.
    if (!UserManager.getInstance().isCurrentUser(PublicSettings.getInstance().getUin())) {
      disconnect();
      onUiStateChanged(uiState);
    }
  }

  public void startForegroundNotification() {
    // Built once, on the first start for which a push config exists.
    if (foregroundNotification == null && BaseEngine.getPushConfig() != null) {
      foregroundNotification = BaseEngine.getPushConfig().createNotification(this);
    }
    
    if (foregroundNotification != null) {
      startForeground(1, foregroundNotification); // id不能为0
    } else {
      Logger.warn("无法提高后台service优先级");
    }
  }
  
  public void onNetworkChanged() {
    // Refreshing first makes isNetworkAvailable reflect the change that triggered this call.
    NetworkUtil.refreshNetworkAvailable(this);
    
    if (NetworkUtil.isNetworkAvailable()) {
      AlarmReceiver.setAlarm(true);
    }
  }

  public void sendPushMessages(List<Sensor> list) {
    // Without a push config, the pulled items are dropped.
    if (BaseEngine.getPushConfig() != null) {
      BaseEngine.getPushConfig().postMessages(1, list);
    }
  }
  
  @Override
  public void onResult(int action, Packet<?> response) {
    // Any request result triggers an immediate pull through message 1, whatever the action or
    // response.
    handler.obtainMessage(1).sendToTarget();
  }
}
