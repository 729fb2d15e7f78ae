/*
 * Root login page. It uses a HomeSplashView as its content and subscribes to LifeCycleManager
 * state changes. If the app is not running yet, it posts MSG_BOOT so boot starts from the handler
 * rather than inside the constructor. State changes come back through LoginStateListener and
 * LoginStateTask, which set loginPending, show the error dialog or open pages. onDestroy removes
 * the subscription and dismisses the dialog.
 */
package com.fendavia.meetin.login;

import com.lorlerex.ui.CustomDialog;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.LifeCycleManager;
import com.fendavia.meetin.main.OnStateChangeListener;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.utils.DialogHelper;

import app.stats.StatsReporter;
import app.util2.WeakHandler;

public class LoginWindow extends BasePage implements LoginWindowListener
{
  HomeSplashView  presenter = null;
  private CustomDialog loadingDialog; 
  
  public LoginWindow()
  {
    presenter = new HomeSplashView(getContext(), this);
    pageId.pageType = 1;
    pageConfig = new PageParam();
    pageConfig.view = presenter;
    pageConfig.keepItems = false;
    pageConfig.state = 0;
    initListeners();
    // initListeners must run first so that loginStateListener is non-null when it is registered.
    LifeCycleManager.getInstance().addStateListener(loginStateListener);
    
    // 启动应用
    if (LifeCycleManager.getInstance().getState() == BootState.NOT_RUNNING)
      handler.sendEmptyMessage(MSG_BOOT);
  }

  @Override
  public void onDestroy()
  {
    LifeCycleManager.getInstance().removeStateListener(loginStateListener);
    if (loadingDialog != null)
      loadingDialog.dismiss();
    super.onDestroy();
  }

  @Override
  public void onOpen()
  {
    super.onOpen();
  }
  
  private OnStateChangeListener  loginStateListener = null;
  private WeakHandler  handler = null;
  
  private void initListeners()
  {
    createStateHandler();
    createLoginStateListener();
  }
  
  static final int  MSG_BOOT = 1;
  
  // 用来响应状态改变
  private void createStateHandler()
  {
    // Messages sent to this handler go to LoginMessageCallback, which acts only on MSG_BOOT.
    handler = new WeakHandler(new LoginMessageCallback(this));
  }
  
  private void createLoginStateListener()
  {
    loginStateListener = new LoginStateListener(this);
  }

  @Override
  public void initView()
  {
    setGestureMode((byte) 0);
  }
  
  @Override
  public void onContactClick(HomeSplashView v)
  {
    StatsReporter.reportClick(20001);
    if (loginPending)
      NotificationNavigator.createPage(3);
  }

  @Override
  public void onWindowHidden(HomeSplashView v)
  {
    StatsReporter.reportClick(20000);
    if (loginPending)
      NotificationNavigator.createPage(2);
  }

  @Override
  public void onWindowFinished()
  {
    // Starts login; the resulting state changes arrive through loginStateListener.
    LifeCycleManager.getInstance().login();
  }
  
  public void showPendingPage()
  {
    NotificationNavigator.createPage(6);
  }


  boolean  loginPending = false;
  
  public void showLoadingDialog()
  {
    // Setting loginPending here also lets the splash callbacks open their pages after a failed
    // boot.
    loginPending = true;
    loadingDialog = DialogHelper.showConnectionErrorDialog(getContext());
  }
}
