/*
 * Lets one process call IPushService in another through Binder. Subclasses implement the three
 * calls. onTransact maps each incoming transaction code to the matching method. Proxy, which
 * asInterface returns for a remote binder, writes the same codes and arguments into a Parcel. Both
 * ends must share the descriptor and the code constants.
 */
package com.lorlerex.network.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPushService的Binder端与跨进程代理（按AIDL生成代码的形式手写）
 */
public abstract class PushServiceStub extends Binder implements IPushService {
  private static final String DESCRIPTOR = "com.lorlerex.network.push.IPushService";
  /**
   * Codes count up from FIRST_CALL_TRANSACTION; the stub and Proxy both use these constants, so
   * they change on both ends together.
   */
  static final int TRANSACTION_setUIState = IBinder.FIRST_CALL_TRANSACTION;
  static final int TRANSACTION_onNetworkStateChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
  static final int TRANSACTION_onSettingsChanged = IBinder.FIRST_CALL_TRANSACTION + 2;

  public PushServiceStub() {
    // Registering the descriptor lets queryLocalInterface in asInterface return this object
    // directly within the same process.
    attachInterface(this, DESCRIPTOR);
  }

  /** 同进程返回本地对象，跨进程返回代理，null返回null */
  public static IPushService asInterface(IBinder obj) {
    if (obj == null) {
      return null;
    }
    IInterface local = obj.queryLocalInterface(DESCRIPTOR);
    if (local instanceof IPushService) {
      return (IPushService) local;
    }
    return new Proxy(obj);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
    case INTERFACE_TRANSACTION:
      reply.writeString(DESCRIPTOR);
      return true;
    case TRANSACTION_setUIState:
      // Checks the token written by writeInterfaceToken in Proxy.call and throws if it names
      // another interface.
      data.enforceInterface(DESCRIPTOR);
      setUIState(data.readInt());
      reply.writeNoException();
      return true;
    case TRANSACTION_onNetworkStateChanged:
      data.enforceInterface(DESCRIPTOR);
      onNetworkStateChanged();
      reply.writeNoException();
      return true;
    case TRANSACTION_onSettingsChanged:
      data.enforceInterface(DESCRIPTOR);
      onSettingsChanged();
      reply.writeNoException();
      return true;
    }
    // Codes not listed fall through to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
  }

  private static class Proxy implements IPushService {
    private final IBinder remote;

    Proxy(IBinder remote) {
      this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
      return remote;
    }

    private void call(int code, Integer arg) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(DESCRIPTOR);
        // A null arg writes nothing, as the no-argument calls need; setUIState's int is read back
        // by data.readInt in onTransact.
        if (arg != null) {
          data.writeInt(arg);
        }
        remote.transact(code, data, reply, 0);
        reply.readException();
      } finally {
        // Both parcels are recycled even when transact or readException throws.
        reply.recycle();
        data.recycle();
      }
    }

    @Override
    public void setUIState(int state) throws RemoteException {
      call(TRANSACTION_setUIState, state);
    }

    @Override
    public void onNetworkStateChanged() throws RemoteException {
      call(TRANSACTION_onNetworkStateChanged, null);
    }

    @Override
    public void onSettingsChanged() throws RemoteException {
      call(TRANSACTION_onSettingsChanged, null);
    }
  }
}
