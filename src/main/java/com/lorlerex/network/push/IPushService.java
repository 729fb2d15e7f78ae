/*
 * Declares the three calls the push service accepts over Binder; each may throw RemoteException.
 */
package com.lorlerex.network.push;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 主进程调用push service的接口（按AIDL生成代码的形式手写）
 */
public interface IPushService extends IInterface {
  void setUIState(int state) throws RemoteException;

  void onNetworkStateChanged() throws RemoteException;

  void onSettingsChanged() throws RemoteException;
}
