/*
 * Tracks outgoing request packets per page so all of a page's requests can be finished together.
 * register adds a packet to the page's set, cancelPage finishes each through the network manager
 * and drops the page, unregister removes one packet, and onUserLogout forgets everything without
 * finishing anything. The module task and the other user callbacks do nothing.
 */
package com.fendavia.meetin.main;

import android.annotation.SuppressLint;

import com.lorlerex.network.NetworkManager;
import com.fendavia.meetin.main.window.FunctionPageId;

import java.util.HashMap;
import java.util.HashSet;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.model.UserInfo;
import app.socket.Packet;
import user.UserSwitchListener;

/******************************************************************************

 描述：

 请求管理类，按页面（PageId）记录发出的请求，以便按页面结束这些请求。

*******************************************************************************/

public class RequestRegistry implements ModuleTask, UserChangeListener, UserSwitchListener{ 
	
	private static volatile RequestRegistry instance = null;
	
	/**
	 * Sets deduplicate a packet registered twice for one page.
	 */
	private HashMap<FunctionPageId, HashSet<Packet<?>>> requestsByPage = null;
	
	@SuppressLint("UseSparseArrays")
	private RequestRegistry(){
		requestsByPage = new HashMap<FunctionPageId, HashSet<Packet<?>>>();			
	}
	
	public static RequestRegistry getInstance() {
		if (instance == null) {
			synchronized (RequestRegistry.class) {
				if (instance == null) {
					instance = new RequestRegistry();
				}
			}
		}
		return instance;
	}
	
	public void register(FunctionPageId pageId, Packet<?> request){
		// Null page ids or packets are ignored.
		if(pageId != null && request != null){
			HashSet<Packet<?>> list = requestsByPage.get(pageId);
			if(list == null){
				list = new HashSet<Packet<?>>();
				requestsByPage.put(pageId, list);
			}
			list.add(request);
		}		
	}
	
	public void cancelPage(FunctionPageId pageId){
		HashSet<Packet<?>> list = requestsByPage.get(pageId);
		// A page with no set, or an empty one, is left as it is.
		if(list != null && !list.isEmpty()){
			for(Packet<?> packet : list){
				if(packet != null) NetworkManager.getInstance().finishRequest(packet);
			}
			list.clear();
			requestsByPage.remove(pageId);
		}
	}	
	
	public void unregister(Packet<?> request){
		for(FunctionPageId pageId : requestsByPage.keySet()){
			HashSet<Packet<?>> list = requestsByPage.get(pageId);
			// Stops at the first page whose set held the packet; if it was registered under
			// several pages, which one loses it depends on HashMap iteration order.
			if(list != null && list.remove(request)){
				break;
			}
		}
	}
	
	@Override
	public void shutdown() {
	}

	@Override
	public void execute(LoadCallback callback) {
	}

	@Override
	public void onUserSwitch(String uin, UserInfo info){
	}
	
	@Override
	public void onUserLogout() {
		requestsByPage.clear();
	}

	@Override
	public void onSessionRefresh() {
	}
}
