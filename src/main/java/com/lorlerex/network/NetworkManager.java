/*
 * Singleton that owns the socket transport, the server connector, the sync packet queue and push
 * handlers, and decides how failed requests are resent. execute() must run first: it creates the
 * transport and registers this manager for responses that match no request. connectServer() then
 * builds the connector on first use, and shutdown() discards both. A failed request comes back
 * through retryRequest(). That method gives up, parks a copy in retryQueue until
 * notifyNetworkState(true) resends it, or resends a copy at once or after the delay from
 * retryDelay(). The listener list and retryQueue are each guarded by their own monitor.
 */
package com.lorlerex.network;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.base.BaseEngine;
import app.base.LaunchConfig;
import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.model.Settings2;
import app.packet2.SyncResponseHandler;
import app.packet2.PacketQueue;
import app.resources.ErrorReporter;
import app.resources.ReportKey;
import app.socket.ErrorCode;
import app.socket.NetworkUtil;
import app.socket.Packet;
import app.socket.SocketManager;
import app.socket.UnmatchedPacketListener;
import user.UserManager;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * 网络模块管理器，管理服务器连接、socket传输、请求发送和重发、接受服务器push
 */
public class NetworkManager implements ModuleTask, UserChangeListener, UnmatchedPacketListener{
	
	/**
	 * getInstance uses double-checked locking, which relies on this field being volatile so no
	 * thread sees a partly built instance.
	 */
	private static volatile NetworkManager instance = null;//我是单例
	
	/** 管理传输 */
	SocketManager transport = null;
	/** 采包管理器 */
	private PacketQueue syncManager = null;
	/** 是否发送心跳包 */
	private boolean heartbeatEnabled = false;
	/** 管理服务器连接 */
	private ServerConnector connector = null;
	/** 网络状态 */
	private boolean connected;
	/** 心跳包连续超时次数 */
	int timeoutCount = 0;
	/** 传输层状态变化监听器列表 */
	private final ArrayList<NetworkListener> listeners = new ArrayList<NetworkListener>();
	/** 非请求回包(push)处理器 */
	private final SparseArray<RequestCallback> pushHandlers = new SparseArray<RequestCallback>();
	/** 需要延迟重发的包 */
	private final ArrayList<Packet<?>> retryQueue = new ArrayList<Packet<?>>();
	/** 延迟重发任务在这个handler上执行 */
	private Handler handler = new Handler(Looper.getMainLooper());
	    
    /**
     * Private so getInstance() is the only way to obtain the manager.
     */
    private NetworkManager(){}
    
	public static NetworkManager getInstance(){
		if(instance == null){
			synchronized (NetworkManager.class) {
				if(instance == null){
					instance = new NetworkManager();
				}
			}
		}
		return instance;
	}

	/**
	 * @param onLoadFinish 加载完成时调用该回调
	 */
	@Override
	public void execute(LoadCallback onLoadFinish) {
		// Snapshot of device connectivity. setNetworkState compares later broadcasts against it to
		// detect real changes.
		connected = NetworkUtil.isNetworkAvailable();
		transport = new SocketManager(MessagePacket.class);
		// The transport decodes frames as MessagePacket and reports responses that match no
		// request to onUnmatchedResponse.
		transport.setListener(this);
		LaunchConfig startConfig = BaseEngine.getInstance().getConfig();
		// Without a UI config the sync queue stays null, and addSync, addSyncResponse and
		// removeSync then do nothing. In push mode this is logged as an error.
		if (startConfig != null && startConfig.uiConfig != null) {
			syncManager = new PacketQueue(startConfig.uiConfig);
		}
		else if(BaseEngine.getInstance().isPushMode()){
			Logger.error("网络模块初始化时没有找到syncPacketGenerator");
		}
		// Loading reports success even when no sync queue was created.
		onLoadFinish.onSuccess();
	}
	
	@Override
	public void shutdown() {
		if(handler != null){
			// Removes every callback posted through this handler, including pending DelayedResend
			// tasks.
			handler.removeCallbacksAndMessages(null);
		}
		if(syncManager != null){
			syncManager.clear();
		}
		syncManager = null;
		if(connector != null){
			connector.shutdown();
		}
		connector = null;
		if(transport != null){
			transport.shutdown();
		}
		// Until execute runs again, connectServer and setNetworkState return early and sendPacket
		// fails with NOT_CONNECTED.
		transport = null;
		timeoutCount = 0;
		pushHandlers.clear();
		synchronized (listeners) {
			listeners.clear();
		}
		synchronized (retryQueue) {
			retryQueue.clear();
		}
	}

	/**
	 * @param onSuccess 连接的回调，可为null
	 */
	public void connectServer(LoadCallback onSuccess){
		if(transport == null){
			Logger.error("ConnectServer before NetworkManager.load() or after NetworkManager.shutdown()");
			return;
		}
		// The connector is reused, so each call adds the optional callback and asks the same
		// connector to connect again.
		if(connector == null){//只有shutdown()才清空
			connector = new ServerLinker(this, transport, handler);
		}
		connector.addCallback(onSuccess);
		connector.connect();
	}
	
	public void addListener(NetworkListener listener){
		if(listener != null){
			synchronized (listeners) {
				// Duplicate registrations are ignored, so a listener is notified once per state
				// change.
				if(!listeners.contains(listener)){
					listeners.add(listener);
				}
			}
		}
	}
	
	public void removeListener(NetworkListener listener){
		if(listener != null){
			synchronized (listeners) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * 当连接上新服务器时调用
	 */
	public void onConnected(ServerAddress address){
		// Notifies only when the connector reports a live connection. Notifying true also flushes
		// the retry queue.
		if(this.isConnected()){
			this.notifyNetworkState(true);
		}
	}
	
	/**
	 * 当网络状态改变时，会收到此回调
	 * @param connected
	 */
	public void setNetworkState(boolean connected){
		if(transport == null){
			Logger.info("网络模块已关闭，不响应网络状态改变广播");
			return;
		}
		// With no server connection, a broadcast only triggers a connect attempt and the stored
		// network state is left unchanged.
		if(!isConnected()){
			connectServer(null);
		}
		else if(this.connected != connected){
			Logger.info("网络状态改变:" + connected);
			this.connected = connected;
			// On loss, the transport is closed and the listener notification runs on the socket
			// thread through ReconnectTask. On regain, parked retries are resent and listeners are
			// notified at once.
			if(!connected && transport != null){
				transport.closeAsync(ErrorCode.NETWORK_UNAVAILABLE);
				transport.runOnSocketThread(new ReconnectTask(this));
			}
			else{
				notifyNetworkState(connected);
			}
		}		
	}
	
	/**
	 * 当网络连接状态改变时，会收到此回调
	 */
	public void notifyNetworkState(boolean connected) {
		if(connected){
			// Each parked packet is resent once through sendPacket and the queue is then emptied,
			// so a packet that fails again is not kept here.
			synchronized (retryQueue) {
				for(Packet<?> p : retryQueue){
					sendPacket(p);
				}
				retryQueue.clear();
			}
		}
		
		// Listeners are copied under the lock and called outside it, so a listener can register or
		// remove listeners during its callback.
		ArrayList<NetworkListener> local = new ArrayList<NetworkListener>();
		synchronized (listeners) {
			try{
				local.addAll(listeners);
			}
			catch(ConcurrentModificationException e){
				Logger.error("NetWorkManager发生错误");
				Logger.debug(e);
			}
		}
		for (NetworkListener listener : local) {
			if(connected){
				listener.onNetworkAvailable();
			}
			else{
				listener.onNetworkUnavailable();
			}
		}
	}

	public void setHeartbeatEnabled(boolean on){
		heartbeatEnabled = on;
	}

	/**
	 * @return 是否发出了心跳包
	 */
	public boolean sendHeartbeat() {
		// Returns false when heartbeats are disabled or the network config builds no packet. Each
		// heartbeat gets a fresh timeout listener sharing the manager's counter.
		if(heartbeatEnabled){
			Logger.info("");
			MessagePacket p = BaseEngine.getNetworkConfig().buildHeartbeat(
					new HeartbeatTimeoutListener(this));
			if(p != null){
				sendPacket(p);
				return true;
			}
		}
		return false;
	}

	/**
	 * 当不再需要重发这个包时调用
	 */
	public void finishRequest(Packet<?> packet) {
		// The callback is cleared before the packet is cancelled in the sync queue and the
		// transport.
		packet.callback = null;
		if (syncManager != null) {
			syncManager.cancel(packet);
		}
		if (transport != null) {
			transport.cancel(packet);
		}
	}

	/**
	 * 重发一个包
	 * @return 向请求callback返回的错误码
	 */
	public ErrorCode retryRequest(Packet<?> p, ErrorCode error) {
		ErrorCode code = null;
		// There are three outcomes. If the policy refuses, the packet is reported and MAX_RETRY is
		// returned. With no network, transport or server, a copy waits in retryQueue and
		// RETRY_PENDING is returned. Otherwise a copy is resent and SUCCESS is returned. In the
		// last two cases the original is cancelled, so only the copy is retried.
		if(!this.shouldRetry(p, error)){
			ErrorReporter.getInstance().report(p);
			code = ErrorCode.MAX_RETRY;
		}
		else if (!connected || transport == null || !isConnected()) {//把包放入待发送列表
			Logger.error(((!connected)? "网络已断开" : 
				(transport == null)? "还未初始化" : "没有可用的服务器地址") + "，稍候再发:" + p);
			Packet<?> request = p.duplicate();
			if(transport != null){
				transport.cancel(p);//不再尝试这个包
			}
			synchronized (retryQueue) {
				// ArrayList.contains uses equals, so a copy equal to one already waiting is not
				// queued twice.
				if(!retryQueue.contains(request)){
					retryQueue.add(request);
				}
			}
			code = ErrorCode.RETRY_PENDING;
		}
		else{
			Logger.info("重发:" + p);
			Packet<?> request = p.duplicate();
			transport.cancel(p);
			// For example, SERVER_CLOSED gives 100, so the copy is posted to the main looper and
			// sent 100 ms later, while TIME_OUT gives 0 and is sent at once.
			long delay = retryDelay(error);
			if(delay <= 0){
				transport.send(request);
			}
			else{
				// DelayedResend calls transport.send directly, so a delayed copy skips
				// sendPacket's login and connection checks.
				handler.postDelayed(new DelayedResend(this, request), delay);
			}
			code = ErrorCode.SUCCESS;
		}
		return code;
	}

	/**
	 * 应用层重试策略
	 */
	boolean shouldRetry(Packet<?> p, ErrorCode error){
		boolean ret = false;
		// MAX_RETRY, PACKET_ERROR, LOGOUT, APP_SHUTDOWN and UIN_INVALID never retry. Any other
		// error retries only when the packet has a head, the uin check passes, no login is in
		// progress, and the packet's own shouldRetry agrees.
		switch(error){
		case MAX_RETRY:
		case PACKET_ERROR:
		case LOGOUT:
		case APP_SHUTDOWN:
		case UIN_INVALID:
			break;
		default:{
			Settings2 head = PacketHelper.getHead(p);
			if(head != null && checkUin(head) && 
					(!UserManager.getInstance().isLoginInProgress())){
				ret = p.shouldRetry();
			}
		}
		break;
		}
		return ret;
	}

	/**
	 * 以给定的错误码关闭传输
	 */
	public void notifyTransportState(ErrorCode state) {
		if(transport != null){
			transport.closeAsync(state);
		}
	}

	public boolean checkUin(Settings2 head){
		// A null head, a head with width 10 or 2, or a head without a header passes unchecked.
		// Otherwise the header's uin value must equal the current user's.
		if(head != null && head.getWidth() != 10
				&& head.getWidth() != 2
				&& head.getHeader() != null){
			if(head.getHeader().getUinValue() != UserManager.getInstance().getUinValue()){
				Logger.warn("发现了与当前不一致的uin，应该丢弃");
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 出错到重发的延迟时间
	 * @return 0=立即重发 其它=毫秒级延迟
	 */
	static long retryDelay(ErrorCode error){
		// Delay in milliseconds: 100000 for the errors shouldRetry already refuses, 100 for
		// SUCCESS and connection-level errors, 2000 for network or host resolution errors, 5000
		// for PARSE_ERROR, and 0 for TIME_OUT, UIN_INVALID and anything unlisted.
		long ret = 0;
		switch(error){
		case MAX_RETRY:
		case PACKET_ERROR:
		case LOGOUT:
		case APP_SHUTDOWN:
			ret = 100000;
			break;
		case SUCCESS:
		case CONNECT_ERROR:
		case NOT_CONNECTED:
		case THREAD_ERROR:
		case SERVER_CLOSED:
		case RETRY_PENDING:
		case SERVER_CHANGED:
			ret = 100;
			break;
		case NETWORK_UNAVAILABLE:
		case HOST_UNRESOLVED:
			ret = 2000;
			break;
		case PARSE_ERROR:
			ret = 5000;
			break;
		case UIN_INVALID:
		case TIME_OUT:
		default:
			break;
		}
		return ret;
	}

	/**
	 * 处理未找到请求的回包（push）
	 * @param p
	 */
	@Override
	public void onUnmatchedResponse(Packet<?> p) {
		// Only responses that pass the packet check are dispatched. The handler is looked up by
		// the head's width value, and a width with no handler is only logged.
		if(PacketHelper.checkResponse(p, false, true) == PacketCode.SUCCESS){
			Settings2 head = PacketHelper.getHead(p);
			int key = head.getWidth();
			RequestCallback call = pushHandlers.get(key);
			if(call != null){
				Logger.info("收到push:" + p);
				call.onResult(key, p);
			}
			else{
				Logger.warn("一个回包未处理:" + p);
			}
		}
	}
	
	/** 
	 * 收到回包错误码时的处理
	 * @param head 回包包头
	 * @param errCode 错误码
	 */
	public ErrorCode handleErrorCode(Settings2 head, int errCode){
		// Every path returns PARSE_ERROR except -994 and -997, which return UIN_INVALID.
		ErrorCode ret = ErrorCode.PARSE_ERROR;
		switch(errCode)
		{
			case -1100:
				Logger.error("游客模式的回包");
				LaunchConfig config = BaseEngine.getInstance().getConfig();
				if(config != null && config.userConfig != null){
					config.userConfig.onGuestMode();
				}
				break;
			case -994:
			case -997:
			{
				Logger.info("sessionKey过期:" + ErrorReporter.getInstance().describe(
						head.getHeader()));
				// A uin mismatch returns before any login state is changed.
				if(!checkUin(head)){
					return ErrorCode.UIN_INVALID;
				}
				// Setting this flag makes sendPacket refuse packets and shouldRetry decline
				// retries.
				UserManager.getInstance().setLoginInProgress(true);
				config = BaseEngine.getInstance().getConfig();
				if(config != null && config.loginConfig != null){
					config.loginConfig.onSessionTimeout();
				}
				}
				ret = ErrorCode.UIN_INVALID;
				break;
			case -999:
				Logger.error("服务器超时");
				// Server timeouts and unknown codes are reported with the head width and the raw
				// code. -989 is only logged.
				ErrorReporter.getInstance().report(ReportKey.msgHeadRetcode,
						head.getWidth(), errCode);
				ret = ErrorCode.PARSE_ERROR;
				break;
			case -989:
				Logger.error("证书已过期，请下载新版本");
				ret = ErrorCode.PARSE_ERROR;
				break;
			default:
				Logger.error("不认识的错误码:" + errCode);
				ErrorReporter.getInstance().report(ReportKey.msgHeadRetcode,
						head.getWidth(), errCode);
				ret = ErrorCode.PARSE_ERROR;
				break;
		}
		return ret;
    }
	
	/** 网络连接总状态 */
	public boolean isConnected(){
		// True only when a connector exists and reports a connection. Device connectivity is
		// tracked separately in the connected field.
		return connector != null && connector.isConnected();
	}

	public void registerPushHandler(int key, RequestCallback callback){
		// One callback per key, so registering the same key again replaces the earlier handler.
		pushHandlers.put(key, callback);
	}
	
	public void addSync(app.packet2.Packet request){
		if(syncManager != null){
			// Does nothing when execute found no UI config, or after shutdown.
			syncManager.submit(request);
		}
	}
	
	public void addSyncResponse(int key, SyncResponseHandler<?> body){
		if (syncManager != null) {
			syncManager.submit(new app.packet2.Packet(key, body));
		}
	}
	
	public void removeSync(app.packet2.Packet request){
		if (syncManager != null) {
			syncManager.onSendComplete(request);
		}
	}
	
	public void cancelAll(ErrorCode error) {
		if(transport != null){
			transport.cancelAll(error);
		}
	}

	/**
	 * Checks run in order. A login in progress fails with UIN_INVALID. No connected server
	 * triggers a connect attempt and fails with NOT_CONNECTED. Otherwise the packet goes to the
	 * transport. Failures reach the caller only through the packet's callback; a packet without
	 * one is just logged.
	 */
	public void sendPacket(final Packet<?> packet) {
		//如果已处于登录中状态，不发送数据包
		if (UserManager.getInstance().isLoginInProgress()) {
			Logger.info("当前账号已不可用，无法发送:" + packet);
			if(packet.callback != null){
				packet.callback.onFailure(packet, ErrorCode.UIN_INVALID);
			}
		}
		else if(!isConnected()){
			Logger.error("没有可用的服务器地址，无法发送:" + packet);
			this.connectServer(null);
			if(packet.callback != null){
				packet.callback.onFailure(packet, ErrorCode.NOT_CONNECTED);
			}
		}
		else if(transport != null){
			transport.send(packet);
		}
		else{
			Logger.error("还未初始化，无法发送:" + packet);
			if(packet.callback != null){
				packet.callback.onFailure(packet, ErrorCode.NOT_CONNECTED);
			}
		}
	}

}
