/*
 * Keeps one ordered list per packet type and sends only the head of each list, one per type at a
 * time. The public calls submit, cancel, clear and onSendComplete just post messages to a
 * main-looper handler, and QueueHandler runs the matching work there in post order. A type's
 * sending flag goes true when its head is sent and false when that head is removed. A removal that
 * leaves packets behind posts a try-send for the new head.
 */
package app.packet2;

import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.lorlerex.network.NetworkManager;

import java.util.ArrayList;

import app.util2.Logger;
import app.util2.WeakHandler;

/**
 * 同一个pqID的包队列的管理。用package控制其可见性，只能由PacketManager使用
 */

public class PacketQueue {
	
	/**
	 * Lists exist only for type indexes 0 to getTypeCount()-1, built once in the constructor; any
	 * other type has no list.
	 */
	SparseArray<ArrayList<Packet>> queues;
	SparseBooleanArray sendingFlags;
	private PacketGenerator generator = null; 
	private WeakHandler handler = null;

	/**
	 * Per type, the epoch second at which a blocked try-send was first seen; Integer.MAX_VALUE
	 * means not blocked.
	 */
	SparseIntArray blockTimes;
	
	public PacketQueue(PacketGenerator g){
		
		generator 	= g;
		queues 		= new SparseArray<ArrayList<Packet>>();
		sendingFlags= new SparseBooleanArray();
		blockTimes  = new SparseIntArray();
		if ( generator != null ){
			for ( int i = 0; i < generator.getTypeCount(); ++i ) {
				queues.put(i, new ArrayList<Packet>());
				sendingFlags.put(i, false);
				blockTimes.put(i, Integer.MAX_VALUE);
			}
		}
		handler = new WeakHandler(Looper.getMainLooper(), new QueueHandler(this));
	}
	static final int SUBMIT_REQUEST = 0;
	static final int TRY_SEND = 1;
	static final int SEND_COMPLETE = 2;
	static final int CANCEL = 3;
	static final int CLEAR = 4;

	/**
	 * 提交一个包，可能不会立马被发送
	 */
	public void submit(Packet packet){
		handler.obtainMessageWithObject(SUBMIT_REQUEST, packet).sendToTarget();
	}

	/**
	 * 把一个request入队
	 * @param packet 包装的请求包
	 */
	public void enqueue(Packet packet){
		ArrayList<Packet> list = queues.get(packet.packetType);
		// 尝试合并
		if (packet.mergeable) {
			for (Packet r : list) {
				if (!r.isSent() && r.getClass() == packet.getClass() && r.mergeable) {
					// 简单起见，合并即不入队
					Logger.log("合并:" + packet);
					return;
				}
			}
		}
		// 入队
		Logger.log("把" + packet + "加入发送队列");
		// Added at the tail; the posted try-send only sends it if it is now the head and its type
		// is not sending.
		list.add(packet);
		// 尝试发送
		handler.obtainMessageWithObject(TRY_SEND, packet).sendToTarget();
	}
	/**
	 * 尝试发送一个包，可能不成功
	 */
	final void send(Packet packet){
		// A packet missing from its list was cancelled or cleared before this try-send ran.
		ArrayList<Packet> requests = queues.get(packet.packetType);
		if (!requests.contains(packet)) {
			Logger.log(packet + "已被取消，不再发送");
			return;
		}
		if (generator == null){
			Logger.log("还未设置generator，无法发送");
		} else if ( !generator.canSend(packet)) {
			Logger.log("无法发送" + packet);
			removePacket(packet);
		} else {
			com.lorlerex.network.MessagePacket sentPacket = generator.generate(packet);
			// A null result leaves the packet at the head, unsent, with its type still marked
			// idle.
			if (sentPacket != null){
				sendingFlags.put(packet.packetType, true);
				packet.sentPacket = sentPacket;
				Logger.log("发送" + packet);
				NetworkManager.getInstance().sendPacket(sentPacket);
			}
		}
	}
	/**
	 * 尝试取消一个包
	 * @param request 请求包
	 */
	public void cancel(app.socket.Packet<?> request) {
		handler.obtainMessageWithObject(CANCEL, request).sendToTarget();
	}

	/**
	 * Ignores a request whose callback is not a SyncResponseHandler. Matching compares the
	 * wrapper's sent network packet with the request, so only a wrapper already sent can be found;
	 * otherwise packet is null and removePacket returns at once.
	 */
	void cancelRequest(app.socket.Packet<?> request) {
		if (request == null || !(request.callback instanceof SyncResponseHandler))
			return;
		Packet packet = findPacket(request);
		Logger.log("取消" + packet);
		removePacket(packet);
	}

	/**
	 * 查找一个未发送包
	 */
	private Packet findPacket(app.socket.Packet<?> request) {
		if ( generator != null){
			for ( int i = 0; i < generator.getTypeCount(); ++i )
			{
				ArrayList<Packet> list = queues.get(i);
				for ( int j = 0; j < list.size(); ++j ) {
					Packet r = list.get(j);
					if (r.sentPacket == request) {
						return r;
					}
				}
			}
		}
		return null;
	}
	/**
	 * 清空队列
	 */
	public void clear() {
		// 等到queue线程执行
		handler.obtainMessage(CLEAR).sendToTarget();
	}

	/**
	 * Finishes each sent packet with the network manager, then empties every list and resets each
	 * type to idle and unblocked.
	 */
	final void clearQueues() {
		Logger.log("");
		if (generator != null) {
			for (int i = 0; i < generator.getTypeCount(); i++) {
				ArrayList<Packet> list = queues.get(i);
				for (Packet packet : list) {
					if (packet.sentPacket != null) {
						NetworkManager.getInstance().finishRequest(packet.sentPacket);
					}
				}
				list.clear();
				sendingFlags.put(i, false);
				blockTimes.put(i, Integer.MAX_VALUE);
			}
		}
	}

	/**
	 * 当发送队列的第一个包发送完成时，调用此函数
	 */
	public void onSendComplete(Packet packet) {
		Logger.log(packet +"发送完成");
		handler.obtainMessageWithObject(SEND_COMPLETE, packet).sendToTarget();
	}

	/**
	 * Removes the packet wherever it sits and returns the new head, or null. Example: with list [A
	 * sent, B], removing A clears the flag, leaves [B] and posts a try-send for B.
	 */
	final Packet removePacket(Packet packet) {
		Packet nextPacket = null;
		if (packet == null )
			return null;
		ArrayList<Packet> requests = queues.get(packet.packetType);
		if(requests.isEmpty()){
			if ( generator != null ){
				Logger.error(packet.getTypeName() + "类型队列是空的，没有找到要移除的包:" + packet);
			}
			sendingFlags.put(packet.packetType, false);
		}else{
			// Removing a waiting packet behind the head must not clear the flag of the head still
			// in flight.
			if (requests.get(0) == packet && packet.isSent())
				sendingFlags.put(packet.packetType, false);
			// 不管在不在第一位，直接remove就可以
			requests.remove(packet);
			nextPacket = requests.isEmpty() ? null : requests.get(0);
			if ( nextPacket != null ) {
				if (generator != null) {
					Logger.log(packet.getTypeName() + "类型下一个包:" + nextPacket);
				}
				// 发送下一个包
				handler.obtainMessageWithObject(TRY_SEND, nextPacket).sendToTarget();
			} else if (generator != null) {
				Logger.log(packet.getTypeName() + "类型已经发送完啦");
			}
		}
		return nextPacket;
	}
}
