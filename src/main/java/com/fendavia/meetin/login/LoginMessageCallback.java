/*
 * Handles messages for the login window's WeakHandler. MSG_BOOT boots the lifecycle manager. Any
 * other code returns false, so the message counts as unhandled.
 */
package com.fendavia.meetin.login;

import android.os.Handler;
import android.os.Message;

import com.fendavia.meetin.main.LifeCycleManager;

class LoginMessageCallback implements Handler.Callback
{
  final LoginWindow  window;
  
  LoginMessageCallback(LoginWindow window)
  {
    this.window = window;
  }


  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case LoginWindow.MSG_BOOT:
      LifeCycleManager.getInstance().boot();
      return true;
    }
    return false;
  }

}
