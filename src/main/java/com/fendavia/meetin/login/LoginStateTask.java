/*
 * Reacts to one boot state on the login window. LOGIN marks a login as pending and shows the
 * splash. LOGIN_FAILED and FINISH disable the look-around button. FINISH then opens the pending
 * profile page or resets all pages. BOOT_FAILED shows the connection-error dialog, and LOGOUT
 * closes every page.
 */
package com.fendavia.meetin.login;

import com.fendavia.meetin.main.BootState;

import app.storage.UserSettings;
import app.util2.Logger;

class LoginStateTask implements Runnable
{
  final LoginStateListener  outer;
  final BootState  state;
  
  LoginStateTask(LoginStateListener outer, BootState state)
  {
    this.outer = outer;
    this.state = state;
  }


  @Override
  public void run()
  {
    switch (state)
    {
    case LOGIN:
      Logger.log("can login");
      // loginPending is what lets the splash view's contact and hide callbacks open their pages.
      outer.window.loginPending = true;
      outer.window.presenter.setSplashVisible(true);
      break;
      
    case LOGIN_FAILED:
      outer.window.presenter.setHaveALookBtnState(false);
      break;
      
    case FINISH:
      outer.window.presenter.setHaveALookBtnState(false);
      if (UserSettings.getInstance().isEnabledFlag() && !UserSettings.getInstance().isSkippedCreateCard())
      {
        Logger.log("开始填写用户资料");
        outer.window.showPendingPage();
      }
      else
      {
        outer.window.getPageManager().resetPages(true);
      }
      break;
      
    case BOOT_FAILED:
      outer.window.showLoadingDialog();
      break;
    
    case LOGOUT:
      outer.window.getPageManager().closeAllPages(false);
      break;
    }
  }

}
