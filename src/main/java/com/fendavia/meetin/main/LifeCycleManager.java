/*
 * Drives the app process through its boot, login, logout and exit stages as a process-wide
 * singleton. boot hands a ModuleBootCallback to the base engine; when the engine's boot ends,
 * loadModules runs the business modules in sequence, and onSequenceFinished either starts the
 * engine login with this object as listener or shuts the modules down and marks boot failed. Login
 * outcomes arrive through the LoginListener callbacks. Every stage change goes through setState,
 * which runs a StateChangeTask on the main thread to update the state field and notify state
 * listeners. A failed boot and exitApp both end modules through shutdownModules.
 */
package com.fendavia.meetin.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fendavia.meetin.R;
import com.fendavia.meetin.chat.ChatManager;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.notification.NotificationHelper;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.recommend.RecommendManager;
import com.fendavia.meetin.utils.EncryptUtil;

import java.util.ArrayList;
import java.util.LinkedList;

import app.base.BaseEngine;
import app.base.LaunchConfig;
import app.base.LoginListener;
import app.base.ResourceHelper;
import app.base.SequenceCallback;
import app.base.SequenceLoader;
import app.base.UserChangeListener;
import app.dao.UserProfileHelper;
import proto.ByteString;
import app.database.DatabaseHelper;
import app.model.Setting;
import app.packet.PacketBuilder;
import app.packet.PacketFactory;
import app.packet.SyncPacketGenerator;
import app.resources.ErrorReporter;
import app.stats.StatsReporter;
import app.storage.UserSettings;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.RetryPolicy;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageManagerHolder;
import app.util2.Logger;

/******************************************************************************

 描述：

 全局类，统一管理APP生命周期各个阶段的处理，跟界面无关：
 1. 生成Base框架的初始化配置
 2. 进程加载时加载各业务模块
 3. 调用Base登录
 4. 账号注销，重新进入登录阶段
 5. 进程退出，通知各个模块退出

*******************************************************************************/

public class LifeCycleManager implements SequenceCallback, LoginListener {

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile LifeCycleManager instance = null;
	
	/**
	 * exitApp schedules a relaunch only when this equals 1; any other value lets the process end
	 * without one.
	 */
	public static int restartFlag = 0;

	/**
	 * Written by StateChangeTask, which setState runs on the main thread; while it is NOT_RUNNING,
	 * shutdownModules skips the module calls.
	 */
	BootState state = BootState.NOT_RUNNING;

	/**
	 * Holds the code from the latest onLoginError; getLoginErrorCode returns this initial value
	 * until one arrives.
	 */
	private int loginErrorCode = 5;

	/**
	 * Bound to the main looper, so posted state changes and the messages from onLoginResult and
	 * postLoadMessage are handled on the UI thread.
	 */
	private final MainHandler handler = new MainHandler(this, Looper.getMainLooper());

	/**
	 * Guarded by its own monitor; StateChangeTask copies it under that lock before notifying.
	 */
	final ArrayList<OnStateChangeListener> stateListeners = new ArrayList<OnStateChangeListener>();

	/**
	 * Modules to shut down, paired by position with moduleNames; both are filled lazily by
	 * registerDefaultModules and emptied after each shutdown pass.
	 */
	private final ArrayList<UserChangeListener> modules = new ArrayList<UserChangeListener>();
	private final LinkedList<String> moduleNames = new LinkedList<String>();

	private LifeCycleManager() {
	}

	/**
	 * Called only when modules is empty, so a pass never registers a module twice.
	 */
	private void registerDefaultModules(){
		// Shutdown order is the reverse of the load order in loadModules. PublicSettings and
		// the final reset task are not in this list.
		addModule(BadgeManager.getInstance(), "BadgeNumberManager");			// 小红点管理
		addModule(NotificationHelper.getInstance(), "NotificationCenter");		// 顶部通知中心管理
		addModule(ChatManager.getInstance(), "ChatManager");					// 聊天通信层
		addModule(ContactManager.getInstance(), "ContactManager");				// 联系人管理
		addModule(RecommendManager.getInstance(), "RecommendManager");			// 推荐模块
		addModule(ProfileManager.getInstance(), "ProfileManager");				// 个人信息模块	
		addModule(UserSettings.getInstance(), "UserSetting");					// 用户个人设置模块
		addModule(DatabaseHelper.getInstance(), "UserDBHelper");				// 用户数据库模块
	}
	
	/**
	 * Appends to both lists together so the name popped in shutdownModules matches the module
	 * being shut down.
	 */
	private void addModule(UserChangeListener module, String moduleName){
		modules.add(module);
		moduleNames.add(moduleName);
	}

	/**
	 * The unsynchronized check skips the lock once the instance exists; the second check inside
	 * the lock stops two racing threads from each creating one.
	 */
	public static LifeCycleManager getInstance() {
		if (instance == null) {
			synchronized (LifeCycleManager.class) {
				if (instance == null) {
					instance = new LifeCycleManager();
				}
			}
		}
		return instance;
	}

	/* ================================= 状态监听 ================================= */

	public void addStateListener(OnStateChangeListener listener) {
		// Duplicate registrations are ignored, so a listener is notified once per change.
		synchronized (stateListeners) {
			if (!stateListeners.contains(listener)) {
				stateListeners.add(listener);
			}
		}
	}

	public void removeStateListener(OnStateChangeListener listener) {
		synchronized (stateListeners) {
			stateListeners.remove(listener);
		}
	}

	public BootState getState() {
		return state;
	}

	/**
	 * On the main thread the change applies at once, so getState reflects it on return; from any
	 * other thread it is posted and applied later, in post order.
	 */
	public void setState(BootState state) {
		StateChangeTask task = new StateChangeTask(this, state);
		if (Looper.myLooper() == handler.getLooper()) {
			task.run();
		} else {
			handler.post(task);
		}
	}
	
	/* ================================= BASE加载 ================================= */	
	
	public void boot() {
		Logger.info("Load_LifeCycleManager", "App已启动");
		// BOOTING is set before the engine boot begins, and the timer started next is read by
		// onSequenceFinished to log the total load time.
		setState(BootState.BOOTING);
		Logger.startTimer("LifeCycle boot");
		BaseEngine.getInstance().bootUiMode(new ModuleBootCallback(this));
	}
	
	/**
	 * Runs each module's load task one after another and reports to onSequenceFinished; the last
	 * task resets the last-version record in PublicSettings after every module has loaded.
	 */
	final void loadModules(){
		Logger.info("Load_LifeCycleManager", "开始加载业务模块");

		SequenceLoader loader = new SequenceLoader();

		loader.addTask(PublicSettings.getInstance(), "PublicSetting");		// 公用设置模块
		loader.addTask(UserSettings.getInstance(), "UserSetting");				// 用户个人设置模块
		loader.addTask(DatabaseHelper.getInstance(), "UserDBHelper");			// 用户数据库模块
		loader.addTask(ProfileManager.getInstance(), "ProfileManager");			// 个人信息模块
		loader.addTask(ContactManager.getInstance(), "ContactManager");			// 联系人管理
		loader.addTask(RecommendManager.getInstance(), "RecommendManager");		// 推荐模块
		loader.addTask(ChatManager.getInstance(), "ChatManager");				// 聊天通信层				
		loader.addTask(NotificationHelper.getInstance(), "NotificationCenter");	// 顶部通知中心管理
		loader.addTask(BadgeManager.getInstance(), "BadgeNumberManager");		// 小红点管理	
		
		loader.addTask(new SettingsResetCallback(this), "FinishUpgrade");

		loader.load(this);
	}

	@Override
	public void onSequenceFinished(boolean success) {
		Logger.infoElapsed("Load_LifeCycleManager", "loadModules " + (success ? "success" : "fail"), "LifeCycle boot");
		StatsReporter.reportEventWithMsg(10008, success ? "success" : "fail");
		// Login starts only if the engine is ready and every task succeeded; ModuleBootCallback
		// calls loadModules even after a failed engine boot, so isReady catches that case here.
		if (BaseEngine.getInstance().isReady() && success) {
			Logger.info("Load_LifeCycleManager", "开始尝试登录流程");
			BaseEngine.getInstance().login(this);
		} else {
			// 启动流程失败
			shutdownModules();
			// Modules are shut down before listeners hear BOOT_FAILED.
			setState(BootState.BOOT_FAILED);
		}
	}
	
	/* ================================= BASE登录 ================================= */
	
	@Override
	public void onLoginSuccess() {
		setState(BootState.LOGIN);
	}
	
	// 登录成功
	@Override
	public void onLoginResult(Setting setup, boolean newUser){
		Logger.info("Load_LifeCycleManager", "loginFinished success, newUser:" + newUser);
		ErrorReporter.getInstance().reset();
		setState(BootState.FINISH);
		if(!newUser){
			// Only returning users get message 2 on the main handler, 800 ms later; for new users
			// nothing is queued.
			handler.sendEmptyMessageDelayed(2, 800L);
		}
	}

	// 登录失败
	@Override
	public void onLoginError(Setting setup, int code) {
		Logger.info("Load_LifeCycleManager", "loginFinished fail:" + code);
		// Stored before the state change so LOGIN_FAILED listeners calling getLoginErrorCode
		// already see this code.
		loginErrorCode = code;
		setState(BootState.LOGIN_FAILED);
	}

	public int getLoginErrorCode() {
		return loginErrorCode;
	}

	/**
	 * Without a ready engine this goes straight to LOGIN_FAILED and never calls the engine;
	 * otherwise it signs in with number 9 and the default country code string as mode.
	 */
	public void login() {
		if (!BaseEngine.getInstance().isReady()) {
			Logger.error("Load_LifeCycleManager", "Base模块没有启动完成，无法登录账号");
			StatsReporter.logError("Load_LifeCycleManager", "Base Moduale is not booted, can't login", "EXCEPTION_FATAL");
			setState(BootState.LOGIN_FAILED);
		} else {

			Setting setup = new Setting();
			setup.setNumber(9);
			setup.setMode(ByteString.fromString(ResourceHelper.getString(R.string.sign_default_country_code)));
			BaseEngine.getInstance().loginWithAccount(setup, null, true, false, true, this);
		}
	}
	
	public void loginWithCredentials(String username, String password, String verifyCode, boolean remember, boolean show) {
		if (!BaseEngine.getInstance().isReady()) {
			Logger.error("Load_LifeCycleManager", "Base模块没有启动完成，无法登录账号");
			StatsReporter.logError("Load_LifeCycleManager", "Base Moduale is not booted, can't login", "EXCEPTION_FATAL");
			setState(BootState.LOGIN_FAILED);
		} else {
			// Same guard as login; the username becomes the title and the password bytes the mode,
			// with number 5, while verifyCode, remember and show pass straight to the engine.
			Setting setup = new Setting();
			setup.setNumber(5);
			setup.setTitle(username);
			setup.setMode(ByteString.fromString(password));
			BaseEngine.getInstance().loginWithAccount(setup, verifyCode, remember, show, false, this);
		}
	}

	/* ================================= BASE卸载 ================================= */

	public void exitApp() {
		Logger.info("Load_LifeCycleManager", "App已退出");
		// The last state is reported first because the steps below change it.
		StatsReporter.reportEventWithPair(10005, "last lifeState", getState().toString());
		// Modules shut down before the engine, and NOT_RUNNING is set only after both.
		shutdownModules();
		BaseEngine.getInstance().shutdown();
		setState(BootState.NOT_RUNNING);
		// The alarm must be set before resetState below ends the process; it fires 200 ms later
		// and opens the package's launch activity, and FLAG_CANCEL_CURRENT replaces any earlier
		// matching pending intent.
		if (restartFlag == 1) {
			Logger.info("Load_LifeCycleManager", "App restart");
			Context context = MainActivityManager.getInstance().getContext();
			Intent restartIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			PendingIntent restartPendingIntent = PendingIntent.getActivity(context, 0, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartPendingIntent);
		}
		MainActivityManager.resetState();
	}
	
	private void shutdownModules() {
		Logger.info("Load_LifeCycleManager", "shut start");
		// Because each pass clears the lists, the first pass and every later one rebuild all eight
		// entries here.
		if(modules.isEmpty()) registerDefaultModules();
		// While NOT_RUNNING nothing is shut down, and the filled lists stay in place for the next
		// call.
		if (state != BootState.NOT_RUNNING) {
			Logger.startTimer("LifeCycle shut");
			for (UserChangeListener module : modules) {
				// pop takes names from the front, matching the order in which modules is iterated.
				Logger.info("Load_LifeCycleManager", "shut: " + moduleNames.pop());
				module.shutdown();
			}
			modules.clear();
			moduleNames.clear();
			Logger.infoElapsed("Load_LifeCycleManager", "shutModules", "LifeCycle shut");
		}
	}
	
	/**
	 * Queues message 1 on the main-looper handler and may be called from any thread.
	 */
	public void postLoadMessage(){
		handler.obtainMessage(1).sendToTarget();
	}
	
	/* ================================= 账号注销 ================================= */
	
	public void logout(){
		StatsReporter.reportEvent(10001);
		// Pages are closed and the contact listener removed before the engine logs out.
		PageManagerHolder.getInstance().getStack().closeAllPages(false);
		PageManagerHolder.getInstance().getStack().unregisterContactListener();
		// LOGOUT and then LOGIN reach listeners in that order, whether both run inline on the main
		// thread or are both posted.
		setState(BootState.LOGOUT);
		BaseEngine.getInstance().logout(UserProfileHelper.getInstance().hasProfileFlag());
		PageManagerHolder.getInstance().clearCache();
		NotificationNavigator.createPage(1);
		setState(BootState.LOGIN);
	}
	
	/* ================================= 初始化APP数据 ================================= */
	
	public void requestInitData() {
		// A null packet is skipped without sending.
		MessagePacket packet = PacketBuilder.buildSyncAllPacket(new RetryPolicy());
		if(packet != null) NetworkManager.getInstance().sendPacket(packet);	
	}
	
	/* ================================= 配置初始化 ================================= */
	
	public LaunchConfig createInitConfig(boolean isUiEnv){
		// MeetInApplication passes true in the UI process and false in the service process.
		LaunchConfig config = new LaunchConfig();
		config.productId = 20000;
		config.appCode = ResourceHelper.getString(R.string.app_code);
		config.appName = ResourceHelper.getString(R.string.app_name);
		config.entryClass = MainActivity.class;
		config.mainHost = "innerdns.example";
		config.fallbackHost = "203.0.113.58";
		// 测试与启动命令用系统属性 meetin.server.host 指定服务器，此时不连上面两个地址
		String serverHost = System.getProperty("meetin.server.host");
		// When the system property is set, both hosts take its value.
		if (serverHost != null) {
			config.mainHost = config.fallbackHost = serverHost;
		}
		config.netConfig = new PacketFactory();
		// Only the UI process gets the icon, support email, key, session timeout handler and sync
		// packet generator; the service process gets only the push listener, and both get the
		// packet factory.
		if(isUiEnv){
			config.iconId = R.mipmap.application_icon;
			config.supportEmail = ResourceHelper.getString(R.string.support_email);
			config.keyBytes = EncryptUtil.getBase64EncodeKeyChars();
			config.loginConfig = new SessionTimeoutHandler(this);
			config.uiConfig = new SyncPacketGenerator();
		} else{
			config.pushConfig = new MainPushListener(this);
		}
		return config;
	}
		
}
