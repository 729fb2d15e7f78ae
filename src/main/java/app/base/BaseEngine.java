/*
 * Holds the process-wide engine state and drives startup, login, logout and shutdown through one
 * shared BaseStatusHelper. createInstance must run first, and setConfig must run before booting,
 * because the boot steps read config. bootUiMode and bootPushMode queue step objects in a
 * SequenceLoader, and its final callback moves the state to a success or failure value. login,
 * loginWithAccount and logout then branch on that state. The step and callback classes in this
 * package write status and read config and activity directly.
 */
package app.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import app.model.Setting;
import app.socket.ErrorCode;
import app.stats.StatsReporter;
import app.util2.CryptoUtil;
import app.util2.DeviceInfo;
import app.util2.Logger;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketFactory;
import com.lorlerex.network.push.NotificationProvider;
import com.lorlerex.network.push.PushServiceConnector;
import com.lorlerex.settings.PublicSettings;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import imageconfig.ImageLoader;
import user.UserManager;
import user.UserSettings;

/**
 * Base功能引擎类
 *
 */
public class BaseEngine {

    /**
     * Replaced by every createInstance call, so each call starts over in NOT_RUNNING with no
     * config or activity.
     */
    private static BaseEngine instance = null;

    private Context context = null;
    LaunchConfig config = null;
    Activity activity = null;
    /**
     * Computed lazily by isServiceProcess and reused afterwards; it stays 0 until the first call.
     */
    private byte processType = 0; // 0 unknown, 1 ui process, 2 push service process
    /**
     * Shared with the step and callback classes of this package, which set boot and login states
     * on it directly.
     */
    BaseStatusHelper status = new BaseStatusHelper();

    private BaseEngine() {
    }

    /**
     * 获取单例, 当单例还未创建时会返回空值
     */
    public static BaseEngine getInstance() {
        // Logs an exception with a stack trace but still returns null, so a caller that runs
        // before createInstance gets null rather than a thrown error.
        if (instance == null) {
            Logger.error(new Exception("BaseEngine instance havn't been created, you must call createInstance first"));
        }
        return instance;
    }

    /**
     * 创建单例
     */
    public static void createInstance(final Context context) {
        synchronized (BaseEngine.class) {
            instance = new BaseEngine();
            instance.context = context;
        }
    }

    /**
     * 设置配置
     */
    public void setConfig(LaunchConfig config) {
        this.config = config;
    }

    /**
     * 获取程序上下文
     */
    public Context getContext() {
        return context;
    }

    public void setActivity(Activity activity) {
        synchronized (this) {
            this.activity = activity;
        }
    }

    public void clearActivity(Activity activity) {
        synchronized (this) {
            // Only the currently registered activity is cleared. When an old activity is torn down
            // after a newer one called setActivity, the newer reference survives.
            if (this.activity == activity) {
                this.activity = null;
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 杀程序
     */
    public static void killApp() {
        Logger.info("Kill App");
        // The report happens before the kill, since nothing after killProcess runs in this
        // process.
        StatsReporter.startSession();
        Process.killProcess(Process.myPid());
    }

    /**
     * 内存溢出处理
     */
    public void onOutOfMemory(final OutOfMemoryError e) {
        Logger.error(e);
        final long mem = Runtime.getRuntime().totalMemory();
        final long maxMem = Runtime.getRuntime().maxMemory();
        // Logs heap figures in megabytes; "used" is totalMemory as a percentage of maxMemory, e.g.
        // 128 MB of 256 MB gives 50%.
        BuglyLog.w("BaseEngine", DeviceInfo.deviceModel() + " maxMemory:" + (int) (maxMem / 10) * 10 / 1048576
                + "+MB. freeMemory:" + Runtime.getRuntime().freeMemory() / 1048576 + "MB. used:" + mem * 100 / maxMem + "%");
        CrashReport.postCatchedException(e); // 上报

        // 回收内存
        clearMemory();
    }

    /**
     * 低内存回调处理
     */
    public void onLowMemory() {
        Logger.warn("onLowMemory");
        // Reports event 19901 with the device model, then frees memory the same way onOutOfMemory
        // does.
        StatsReporter.reportEventWithPair(19901, "device", DeviceInfo.deviceModel()); // 上报

        // 回收内存
        clearMemory();
    }

    /**
     * 内存回收
     */
    void clearMemory() {
        final long now = System.currentTimeMillis();
        // The memory cache is cleared only if ImageLoaderStep has already initialized the loader;
        // before that, only the GC request runs.
        if (ImageLoader.getInstance().isInitialized())
            ImageLoader.getInstance().clearMemoryCache();
        // 先清理后GC
        System.gc();
        // The elapsed time, in milliseconds, covers both the cache clear and the GC request.
        Logger.info("clear memory   GC + clear imageLoader Memory cache  cost time  " + (System.currentTimeMillis() - now));
    }

    /**
     * 判断是否push service进程
     */
    public boolean isServiceProcess() {
        // The process name is looked up only once; if getProcessName returns null, the process is
        // treated as a UI process (type 1).
        if (processType == 0) { // 未知进程, 判断之
            // For a package name p, the push process is the one named p:service.
            if ((context.getPackageName() + ":service").equals(getProcessName())) {
                processType = 2; // push service进程
            } else {
                processType = 1; // ui进程
            }
        }
        return processType == 2; // push service进程
    }

    /**
     * 获取进程名
     */
    public String getProcessName() {
        try {
            final int pid = Process.myPid();
            final ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Scans the running processes for this pid. Any exception, including one from a null
            // process list, is logged and yields null.
            for (final ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (final Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * 启动UI进程模式
     */
    public void bootUiMode(final BootCallback callback) {
        Logger.info("BaseEngine启动UI模式");
        // Booting is allowed only from NOT_RUNNING or BOOT_FAILED, so a failed boot can be
        // retried.
        if (status.isState(BaseState.NOT_RUNNING) || status.isState(BaseState.BOOT_FAILED)) {
            status.setState(BaseState.BOOTING);

            StatsReporter.reportEvent(10000); // 上报

            Logger.debug("bootUIMode");
            // 顺序加载模块
            final SequenceLoader seq = new SequenceLoader();
            seq.addTask(PublicSettings.getInstance(), "BasePublicSetting");
            seq.addTask(new ReportChannelStep(this), "Report channel id"); // 上报版本变化
            seq.addTask(new PushStopStep(this), "Stop Service");
            // Fails the whole boot when setConfig has not been called or when RSA setup with
            // config.keyBytes fails.
            seq.addTask(new EncryptCheckStep(this), "EncryptUtil1"); // Rsa
            seq.addTask(NetworkManager.getInstance(), "NetWorkManager");
            seq.addTask(UserManager.getInstance(), "UserManager");
            seq.addTask(UserSettings.getInstance(), "BaseUserSetting");
            // Placed after UserManager because it reads that object's session key; it is skipped
            // without failing when the user still needs to log in.
            seq.addTask(new AesInitStep(this), "EncryptUtil2"); // Aes
            seq.addTask(new ImageLoaderStep(this), "ImageLoader"); // 初始化ImageLoader
            // Attaches to whatever activity setActivity stored, which is null if none has been set
            // yet.
            seq.addTask(new SoftInputMonitorStep(this), "SoftInputMonitor"); // 初始化键盘监听器
            // Starts the connection without waiting, so the boot result does not depend on
            // reaching the server.
            seq.addTask(new ConnectAsyncStep(this), "Async ConnectServer"); // 异步连接服务器
            // BootUiCallback sets BOOT_SUCCESS or BOOT_FAILED before passing the result on.
            seq.load(new BootUiCallback(this, callback));
        } else {
            Logger.info("当前状态为:" + status + "，不允许调用boot");
            // Every other state, including the push states, reports true. Only a call made during
            // BOOTING reports false, and that caller gets no later result from the running boot.
            callback.onBootFinished(!status.isState(BaseState.BOOTING));
        }
    }

    /**
     * 启动Push推送服务模式
     */
    public void bootPushMode(final BootCallback callback) {
        Logger.info("BaseEngine启动Push进程模式");
        // Boot runs only from NOT_RUNNING or PUSH_FINISH. Otherwise the callback fires at once,
        // with false, except while PUSH_BOOTING, when the running boot reports.
        if (!isPushMode() && !status.isState(BaseState.PUSH_BOOTING)) {
            status.setState(BaseState.PUSH_BOOTING);
            // 顺序加载模块
            final SequenceLoader seq = new SequenceLoader();
            seq.addTask(PublicSettings.getInstance(), "BasePublicSetting");
            seq.addTask(UserSettings.getInstance(), "BaseUserSetting");
            // Unlike AesInitStep, this step fails the push boot when AES setup with the session
            // key fails.
            seq.addTask(new BaseEncryptStep(this), "BaseEncryptUtil");
            seq.addTask(NetworkManager.getInstance(), "NetWorkManager");
            // Waits for the connection result, so a failed connection fails the push boot.
            seq.addTask(new ConnectServerStep(this), "ConnectServer");
            // PushBootCallback sets PUSH_FINISH on success or NOT_RUNNING on failure, so a failed
            // push boot can be retried.
            seq.load(new PushBootCallback(this, callback));
        } else {
            Logger.info("当前状态为:" + status + "，无法调用bootPushServiceMode");
            if (!status.isState(BaseState.PUSH_BOOTING))
                callback.onBootFinished(false);
        }
    }

    /**
     * 自动登录
     */
    public void login(final LoginListener listener) {
        // When already logged in or logging in, the current login info is reported at once and the
        // state is left untouched.
        if (status.isState(BaseState.LOGIN) || status.isState(BaseState.FINISH)) {
            Logger.info("当前状态为:" + status + "，无需调用login");
            listener.onLoginResult(UserManager.getInstance().getLoginInfo(), UserSettings.getInstance().isNewUser());
        } else if (status.isState(BaseState.BOOT_SUCCESS)) {
            // LOGIN is set briefly so listeners see the transition. It is replaced by BOOT_SUCCESS
            // or FINISH before any listener method is called.
            status.setState(BaseState.LOGIN);
            // When a login is still needed, the state goes back to BOOT_SUCCESS and the listener's
            // onLoginSuccess is called.
            if (UserManager.getInstance().needsLogin()) {
                status.setState(BaseState.BOOT_SUCCESS);
                listener.onLoginSuccess();
            } else {
                // For a saved session, AES is rekeyed from the stored session key; a failed init
                // is not treated as an error.
                if (CryptoUtil.initAes(UserManager.getInstance().getSessionKey())) {
                    Logger.info("初始化AES成功");
                }
                status.setState(BaseState.FINISH);
                listener.onLoginResult(UserManager.getInstance().getLoginInfo(), UserSettings.getInstance().isNewUser());
                UserManager.getInstance().notifySessionRefresh();
                StatsReporter.setUserId(UserManager.getInstance().getUin());
            }
        } else {
            Logger.info("当前状态为:" + status + "，无法调用login");
            // Error code 1 covers states such as NOT_RUNNING, BOOTING or the push states.
            listener.onLoginError(UserManager.getInstance().getLoginInfo(), 1);
        }
    }

    /**
     * 指定账号登录
     */
    public void loginWithAccount(final Setting setting, final String password,
                                 final boolean autoLogin, final boolean forceLogin, final boolean keepSession,
                                 final LoginListener listener) {
        // Without forceLogin, a finished login is reported at once with the given setting rather
        // than a stored one.
        if (status.isState(BaseState.FINISH) && !forceLogin) {
            Logger.info("当前状态为:" + status + "，无需调用login");
            listener.onLoginResult(setting, UserSettings.getInstance().isNewUser());
        } else if (status.isState(BaseState.BOOT_SUCCESS) || status.isState(BaseState.FINISH)) {
            Logger.info("");
            // Login continues asynchronously. ConnectServerCallback moves the state to LOGIN after
            // connecting and hands off to UserManager, or returns to BOOT_SUCCESS with error 2.
            NetworkManager.getInstance().connectServer(new ConnectServerCallback(this, listener, setting, password,
                    autoLogin, forceLogin, keepSession));
        } else {
            Logger.info("当前状态为:" + status + "，无法调用login");
            listener.onLoginError(setting, 1);
        }
    }

    /**
     * 注销当前登录账户, 恢复到账户登录状态之前的状态, 断开连接
     */
    public void logout(final boolean force) {
        // Logout runs from FINISH, from BOOT_SUCCESS when a previous account id is still stored,
        // or from any other state except LOGOUT when force is true. Otherwise it returns without
        // changes.
        if (status.isState(BaseState.LOGOUT)) {
            Logger.info("当前状态为:" + status + "，无需调用logout");
        } else {
            if (status.isState(BaseState.BOOT_SUCCESS) && UserManager.getInstance().getUin() != null) {
                Logger.info("当前状态为:" + status + "，logout上次登录的账号");
            } else if (!status.isState(BaseState.FINISH) && !force) {
                Logger.info("当前状态为:" + status + "，无法调用logout");
                return;
            }
            // Listeners see LOGOUT during the teardown and BOOT_SUCCESS afterwards, so
            // loginWithAccount passes its state check again.
            status.setState(BaseState.LOGOUT);
            // Marks the transport as logged out before heartbeats stop and user data is cleared.
            NetworkManager.getInstance().notifyTransportState(ErrorCode.LOGOUT); // 断开连接
            NetworkManager.getInstance().setHeartbeatEnabled(false);
            UserSettings.getInstance().clearSyncKeys();
            UserManager.getInstance().logout();
            status.setState(BaseState.BOOT_SUCCESS);
        }
    }

    /**
     * 关闭引擎
     */
    public void shutdown() {
        if (status.isState(BaseState.NOT_RUNNING)) {
            Logger.info("还未启动就调用shutdown了");
        } else {
            // Transition states only log a warning; shutdown proceeds regardless.
            if (isInTransition()) {
                Logger.warn("当前状态为:" + status + "，调用shutdown可能会出问题");
            }

            // 退出时上报状态
            StatsReporter.reportEventWithMsg(10006, (isPushMode() ? "UIMode" : "ServiceMode") + " last base state:" + status); // 上报

            // isPushMode is true in the UI-side states, so this branch tears down the UI boot. It
            // shuts down the image loader, user data and network, resets to NOT_RUNNING, and then
            // starts the push service with its default action.
            if (isPushMode()) {
                final ImageLoader loader = ImageLoader.getInstance();
                if (loader.isInitialized())
                    loader.shutdown();
                UserSettings.getInstance().shutdown();
                UserManager.getInstance().shutdown();
                NetworkManager.getInstance().shutdown();
                status.setState(BaseState.NOT_RUNNING);

                PushServiceConnector.getInstance().startService("com.lorlerex.service.ACTION_DEFAULT");
            } else {
                // In PUSH_BOOTING or PUSH_FINISH, only network and user settings are shut down,
                // and the state is left unchanged.
                NetworkManager.getInstance().shutdown();
                UserSettings.getInstance().shutdown();
            }
        }
    }

    /**
     * 当前处于某种状态
     */
    public boolean hasState(final BaseState state) {
        return status.isState(state);
    }

    /**
     * 已启动且不处于NOT_RUNNING、PUSH_BOOTING、PUSH_FINISH状态时返回true
     */
    public boolean isPushMode() {
        return !status.isState(BaseState.NOT_RUNNING) && !status.isState(BaseState.PUSH_BOOTING) && !status.isState(BaseState.PUSH_FINISH);
    }

    /**
     * 当前处于过渡状态
     *
     * @return true 处于过渡状态
     */
    public boolean isInTransition() {
        return status.isState(BaseState.BOOTING) || status.isState(BaseState.LOGIN) ||
                status.isState(BaseState.LOGOUT) || status.isState(BaseState.PUSH_BOOTING);
    }

    /**
     * Base完全就绪状态, 过渡状态也包括在内
     */
    public boolean isReady() {
        // PUSH_FINISH also counts as ready, so this is true after either boot mode completes.
        return status.isState(BaseState.BOOT_SUCCESS) || status.isState(BaseState.LOGIN) || status.isState(BaseState.FINISH)
                || status.isState(BaseState.LOGOUT) || status.isState(BaseState.PUSH_FINISH);
    }

    /**
     * 获得当前配置信息
     */
    public LaunchConfig getConfig() {
        return config;
    }

    /**
     * 项目类型在集合中
     */
    public boolean matchesType(final int... types) {
        // setConfig must have run, or config.productId throws. No arguments returns false.
        for (int i = types.length - 1; i >= 0; i--) {
            if (config.productId == types[i])
                return true;
        }
        return false;
    }

    /**
     * 获取推送配置
     */
    public static NotificationProvider getPushConfig() {
        // Returns null when no config has been set; a created instance is required, since
        // getInstance is dereferenced.
        return getInstance().config == null ? null
                : getInstance().config.pushConfig;
    }

    /**
     * 获取网络配置
     */
    public static PacketFactory getNetworkConfig() {
        return getInstance().config == null ? null
                : getInstance().config.netConfig;
    }

    public void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is required because the stored context need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 系统默认的action，用来打开默认的launcher界面
        intent.addCategory(Intent.CATEGORY_HOME);
        getContext().startActivity(intent);
    }

}
