/*
 * Process-wide singleton that sends RealStuff page requests and keeps at most one in flight. Each
 * loadStuff finishes the previous request before sending a new one. SpeakerLoadCallback clears the
 * request field when a reply or final failure arrives. The manager also holds state listeners and
 * registers with UserManager in execute, undoing both in shutdown.
 */
package com.fendavia.meetin.speaker;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.RequestCallback;
import com.fendavia.meetin.db.generated.RealStuff;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.dao.RealStuffHelper;
import app.model.UserInfo;
import app.packet.PacketBuilder;
import app.socket.Packet;
import user.UserManager;
import user.UserSwitchListener;

import java.util.ArrayList;
import java.util.List;

public class SpeakerManager  implements  RequestCallback, ModuleTask,UserChangeListener,UserSwitchListener{

	MessagePacket request=null;

	/** 监听器列表 */
	private final ArrayList<SpeakerStateListener> listeners = new ArrayList<SpeakerStateListener>();

	private static volatile SpeakerManager instance=null;

	private SpeakerManager(){};

	/**
	 * Double-checked locking; the volatile field makes the constructed instance visible to other
	 * threads.
	 */
	public static SpeakerManager getInstance(){
		if (instance==null){
			synchronized (SpeakerManager.class){
				if (instance==null){
					instance = new SpeakerManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void execute(LoadCallback callback) {
		UserManager.getInstance().addListener(this);
		// Success is reported right after registration, with no other setup.
		callback.onSuccess();
	}

	@Override
	public void shutdown() {
		listeners.clear();
		if (request != null) {
			NetworkManager.getInstance().finishRequest(request);
		}
		UserManager.getInstance().removeListener(this);
	}

	/**
	 *获取一页干货，可以用于加载第一页或者加载更多
	 */
	public MessagePacket loadStuff (int count, boolean refresh, String key, SpeakerResultCallback callback){
		if (request != null) {
			NetworkManager.getInstance().finishRequest(request);
		}
		// Example: a null key with refresh gives anchor 0, a null key without refresh gives the
		// cached max index, and a non-null key keeps -1.
		int anchorSeq = -1;
		if (key== null){
			anchorSeq = refresh ? 0 : RealStuffHelper.getInstance().getMaxIndex();
		}

        SpeakerLoadCallback speakerLoadCallback = new SpeakerLoadCallback(this,count,refresh,anchorSeq,callback);
		request = PacketBuilder.buildGetPagesPacket(count,key,anchorSeq,speakerLoadCallback);
		// When the builder returns null, nothing is sent and null is returned, while the previous
		// request has already been finished.
		if (request != null) {
			NetworkManager.getInstance().sendPacket(request);
		}
		return request;
	}

	public List<RealStuff> getCachedItems (){
		return RealStuffHelper.getInstance().queryPage(null, -1);
	}

	@Override
	public void onResult(int priority, Packet<?> result) {

	}

	/**
	 * 添加监听器
	 * @param listener
	 *            监听器
	 */
	public void addListener(SpeakerStateListener listener) {
		// Duplicates are allowed; removeListener drops only the first match.
		listeners.add(listener);
	}

	/**
	 * 移除监听器
	 * @param listener
	 *            监听器
	 */
	public void removeListener(SpeakerStateListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onUserSwitch(String uin, UserInfo info) {

	}

	@Override
	public void onUserLogout() {

	}

	@Override
	public void onSessionRefresh() {
	}
}
