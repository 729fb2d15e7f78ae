/*
 * Receives boot-state changes from LifeCycleManager and wraps each one in a LoginStateTask, which
 * is posted through the window's splash view.
 */
package com.fendavia.meetin.login;

import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.OnStateChangeListener;

class LoginStateListener implements OnStateChangeListener
{
  final LoginWindow window;
  
  LoginStateListener(LoginWindow window)
  {
    this.window = window;
  }


  @Override
  public void onStateChanged(BootState state)
  {
    // 在主线程中回调
    window.presenter.post(new LoginStateTask(this, state));
  }

}
