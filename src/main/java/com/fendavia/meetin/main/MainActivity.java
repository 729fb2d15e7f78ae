/*
 * Main activity that hosts the app's page stack and forwards its lifecycle, key, touch, result and
 * permission events to the page manager and helper singletons. Construction registers the instance
 * with MainActivityManager and the base engine; onCreate builds the idle timer, views and page
 * stack, then opens the first page. onDestroy clears the stack and calls LifeCycleManager.exitApp,
 * which shuts the modules and engine down.
 */
package com.fendavia.meetin.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageManager;
import com.fendavia.meetin.main.window.TaskScheduler;
import com.fendavia.meetin.main.window.PageManagerHolder;
import com.fendavia.meetin.ui.dialog.DialogManager;
import com.fendavia.meetin.ui.page.GestureViewFlipper;
import com.fendavia.meetin.ui.titlebar.TitleBarView;

import app.base.ActivityHandler;
import app.base.LocationHelper;
import app.model.Profile2;
import app.packet.PacketBuilder;
import app.resources.ErrorReporter;
import app.stats.StatsReporter;
import security.SignatureChecker;
import app.util2.Logger;
import app.util2.PermissionHelper;
import app.util2.ViewUtils;
import app.util2.WeakHandler;

/******************************************************************************

 描述：

 主界面Activity，界面中的页面使用框架中的页面管理模块维护。
 
*******************************************************************************/

public class MainActivity extends Activity{

	// 从启动Intent中解析出的参数
	private static String launchParams = null;

	private TitleBarView titleBar = null;
	private FrameLayout foregroundView = null;
	private GestureViewFlipper gestureFlipper = null;
	/**
	 * Wraps MainMessageCallback; onEnterMainScreen sends message 1 through it after 15 s.
	 */
	private WeakHandler idleTimer = null;		
	private Dialog dialog = null;
	
	private TaskScheduler touchListener = null;	
		
	/*================================ 启动流程 ================================*/
	
	/**
	 * 构造方法
	 * - 创建MainActivity构造时，注意在全局中注册MainActivity和Activity对象
	 */
	public MainActivity(){
		super();
		// Registration happens in the constructor, before onCreate, so the engine holds this
		// activity as soon as it exists; a second instance is reported but still replaces the
		// first.
		if(MainActivityManager.getInstance().getMainActivity() != null){
			ErrorReporter.getInstance().report("Two MainActivities!");
		}
		MainActivityManager.getInstance().setMainActivity(this);
		MainActivityManager.getInstance().registerActivity(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		StatsReporter.reportEvent(10000);
		SignatureChecker.isSignatureValid();
		launchParams = ViewUtils.extractSharedText(this, getIntent());
		
		// The idle timer comes first, and initWindowListener runs last so the page stack and first
		// page are built after the views are found.
		initIdleTimer();
		initViews();
		initWindowListener();
	}
		
	/**
	 * The callback given here receives the idle message queued by onEnterMainScreen.
	 */
	private void initIdleTimer(){
		idleTimer = new WeakHandler(new MainMessageCallback(this));		
	}
	
    /**
     * 初始化View
     */
	@SuppressLint("InlinedApi")
	private void initViews() {
		// The title bar and flipper are initialised right after lookup, and the getters below
		// return these same views.
		setContentView(R.layout.main_activity);
		foregroundView = (FrameLayout) findViewById(R.id.main_foreground_view);
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		gestureFlipper = (GestureViewFlipper) findViewById(R.id.gesture_flipper_view);
		
		titleBar.initViews();
		gestureFlipper.init();
	}

	/**
	 * Sends the update check with a fresh Profile2 to MainRequestCallback; a null packet is
	 * skipped.
	 */
	final void sendStartupRequest(){
		MessagePacket packet = PacketBuilder.buildUpdateCheckPacket(new MainRequestCallback(this, new Profile2()));
		if(packet != null) NetworkManager.getInstance().sendPacket(packet);
	}
			
	/**
	 * 窗口返回结果回调
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the page stack, then dialogs, then the engine's activity handler,
		// before the default handling.
		PageManagerHolder.getInstance().onActivityResult(requestCode, resultCode, data);
		DialogManager.getInstance().dispatchActivityResult(requestCode, resultCode, data);
		ActivityHandler.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
    } 

	/*================================ 退出处理 ================================*/
	
	/**
	 * 按下返回键
	 */
	@Override
	public void onBackPressed() {
		// The two checks are independent: default back handling runs when page 1 is on the stack,
		// and the engine is sent home whenever no flip animation is running and the stack cannot
		// go back.
		if(PageManagerHolder.getInstance().containsPage(new FunctionPageId(1))){
			super.onBackPressed();
		}
		if(!gestureFlipper.isAnimating() && !PageManagerHolder.getInstance().canGoBack()){
			MainActivityManager.getInstance().finishApp();			
		}
	}
	
	/**
	 * 按下Home键
	 */
	public void onHomeKeyPressed(){
		PageManagerHolder.getInstance().onHomeKey();
	}

	@Override
	protected void onPause() {
		// Pages are marked paused before the default pause handling and notified after it;
		// onResume mirrors this order.
		PageManagerHolder.getInstance().setPaused(true);
		super.onPause();
		PageManagerHolder.getInstance().onPause();
		StatsReporter.activityStop(this);
	}	
	
	@Override
	protected void onResume(){
		PageManagerHolder.getInstance().setPaused(false);
		// A pending GPS result is delivered before the default resume handling.
		if(LocationHelper.getInstance().hasGpsCallback()){ 
			LocationHelper.getInstance().notifyGpsResult();
		}
		super.onResume();
		PageManagerHolder.getInstance().onResume();
		StatsReporter.activityStart(this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PageManagerHolder.getInstance().onWindowFocusChanged(hasFocus);
	}

	/**
	 * 内存不足回调
	 */
	@Override
	public void onLowMemory() {
		// MainActivityManager notifies the engine and then clears the page cache.
		MainActivityManager.getInstance().handleLowMemory();
		super.onLowMemory();
	}
    
    /**
     * 关闭界面回调
     */
	@Override
	protected void onDestroy() {
		Logger.log("");
		Logger.log("主界面已关闭");
		// Listeners and the page stack are cleared first; exitApp then shuts modules and the
		// engine down and may schedule a relaunch before resetting the process.
		if(titleBar != null) titleBar.clearListeners();
		PageManagerHolder.getInstance().clearStack();
		LifeCycleManager.getInstance().exitApp();
		MainActivityManager.getInstance().unregisterActivity(this);
		if(dialog != null) dialog.dismiss();
		super.onDestroy();
	}
	
	private void onMenuKeyPressed() {
		// 按下菜单键
	}
		
	/**
	 * 按下手机的按键回调
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Applies only for targetSdkVersion 5 and above. Back counts only if its key-down was
		// tracked and not canceled; back and menu key-ups are consumed, and any other key returns
		// false without default handling.
		if (getApplicationInfo().targetSdkVersion >= 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK && 
					event.isTracking() && !event.isCanceled()) {
				onBackPressed();
				return true;
			} else if(keyCode == KeyEvent.KEYCODE_MENU){
				onMenuKeyPressed();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Home is forwarded to the page stack, and the event still reaches the default handling.
		if(keyCode == KeyEvent.KEYCODE_HOME) {
			onHomeKeyPressed();
		} 	
		return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * 触屏操作事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (touchListener != null) {
			touchListener.rescheduleAll();
		}
        return super.dispatchTouchEvent(event);
    }
	
	/*================================ 页面切换事件 ================================*/

	/**
	 * 初始化窗口栈
	 */
	private void initWindowListener() {
		// The page manager is installed on the holder before page 1 is created.
		PageManagerHolder.getInstance().setStack(new PageManager(this));
		NotificationNavigator.createPage(1);
	}

	/*================================ 窗口调度 ================================*/

	public TitleBarView getTitleBar() {
		return titleBar;
	}
	
	public GestureViewFlipper getGestureFlipper() {
		return gestureFlipper;
	}
	
	public void onRefresh(){
	}
	
	public ViewGroup getForegroundView(){
		return foregroundView;
	}
	
	public boolean isTouchBlocked(){
		return false;
	}
	
	// 权限获取回调
	@Override
	public synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Synchronized on the activity; the request code and grant results go to PermissionHelper
		// after the default handling.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
	}
	
	/*================================ 空闲时定时任务 ================================*/

	/**
	 * 进入主界面，导航未激活时打开页面并延时发送空闲消息
	 */
	public void onEnterMainScreen(){
		Logger.log("进入主界面");
		// Acts only when no navigator exists or it is inactive: page 11 opens and message 1 is
		// queued 15000 ms (15 s) later, so entering again while the navigator is active queues
		// nothing.
		if(NotificationNavigator.instance == null || !NotificationNavigator.instance.isActive()) {
			NotificationNavigator.createPage(11);			
			idleTimer.sendEmptyMessageDelayed(1, 15000L);
		}
	}	
}
