/*
 * Process-wide coordinator for sending chat text and images, tracking image uploads, and telling
 * UI listeners to refresh. execute must run first: it registers for user changes and a push type,
 * runs a status update on stored conversations, and creates the handler that removeUpload posts
 * to. Non-rotated image uploads queue in pendingUploadList and only the head is started. Removing
 * the head posts message 1 so ChatImageSendHandler can continue the queue. Text sends and resends
 * go through startSending, which keeps the last packet so shutdown or logout can finish it.
 */
package com.fendavia.meetin.chat;

import android.os.Looper;
import android.text.TextUtils;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.dao.ConversationManager;
import app.dao.GroupManager;
import app.database.DatabaseHelper;
import app.model.UserInfo;
import app.packet.PacketBuilder;
import app.packet.PacketType;
import app.socket.Packet;
import app.util2.BitmapUtils;
import app.util2.Logger;
import app.util2.WeakHandler;
import com.lorlerex.network.ImageUploader;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.RequestCallback;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.db.generated.Group;
import com.fendavia.meetin.main.BadgeManager;
import user.UserManager;
import user.UserSwitchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChatManager implements RequestCallback, ModuleTask, UserChangeListener, UserSwitchListener {

	/**
	 * Volatile so the double-checked lazy initialisation in getInstance publishes a fully built
	 * instance across threads.
	 */
	private static volatile ChatManager instance = null;

	/**
	 * Null until execute runs.
	 */
	private WeakHandler handler;

	public static ChatManager getInstance() {
		if (instance == null) {
			synchronized (ChatManager.class) {
				if (instance == null) {
					instance = new ChatManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Only the packet from the most recent startSending call is kept.
	 */
	private MessagePacket pendingRequest = null;
	/**
	 * Upload tasks keyed by the message's sender uin, used to find a task for progress and
	 * callback updates.
	 */
	private final ConcurrentHashMap<String, ChatImageTask> pendingUploads = new ConcurrentHashMap<String, ChatImageTask>();
	/**
	 * FIFO of queued uploads. Only the entry at index 0 is being uploaded.
	 */
	final List<ChatImageTask> pendingUploadList = new ArrayList<ChatImageTask>();

	final ArrayList<ChatUpdateListener> listeners = new ArrayList<ChatUpdateListener>();

	private ChatManager() {
		// hide
	}

	@Override
	public void execute(LoadCallback callback) {
		UserManager.getInstance().addListener(this);

		if (DatabaseHelper.getInstance().ensureOpen(false)) {
			// The update runs only when the database opens. onSessionRefresh repeats it later.
			ConversationManager.getInstance().updateStatusByType(0, 2);
		}

		NetworkManager.getInstance().registerPushHandler(27, this);

		handler = new WeakHandler(new ChatImageSendHandler(this));

		callback.onSuccess();
	}

	@Override
	public void shutdown() {
		// Listeners are dropped before the pending packet is finished and the user listener is
		// removed.
		listeners.clear();

		if (pendingRequest != null) {
			NetworkManager.getInstance().finishRequest(pendingRequest);
		}

		UserManager.getInstance().removeListener(this);
	}

	@Override
	public void onUserSwitch(String uin, UserInfo userInfo) {
	}

	@Override
	public void onUserLogout() {
		if (pendingRequest != null) {
			NetworkManager.getInstance().finishRequest(pendingRequest);
		}
	}

	public void addListener(ChatUpdateListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ChatUpdateListener listener) {
		listeners.remove(listener);
	}

	private synchronized void addPendingUpload(ChatImageTask value) {
		pendingUploadList.add(value);
	}

	/**
	 * After removing the head of the list, posts message 1 to the handler made in execute.
	 */
	public synchronized void removeUpload(String key) {
		ChatImageTask value = pendingUploads.get(key);
		// Whether the task was at the head is checked before removal, because removing it moves
		// the next task to index 0. For example, removing A from [A, B] posts message 1, but
		// removing B does not.
		boolean wasHead = !pendingUploadList.isEmpty() && pendingUploadList.get(0) == value;

		pendingUploads.remove(key);
		pendingUploadList.remove(value);

		if (wasHead)
			handler.obtainMessage(1).sendToTarget();
	}

	public void syncOfflineMessages() {
		NetworkManager.getInstance().addSyncResponse(PacketType.TYPE_OFFLINE_MSG.ordinal(), new ChatPullCallback(this));
	}

	public void sendText(Group group, String text) {
		Conversation message = ConversationManager.getInstance().createConversationWithTitle(group, text);
		if (message == null) {
			Logger.error("要发送的消息无法写入数据库！");
		} else {
			// Listeners refresh before the packet is sent, so the new row appears with its initial
			// status.
			notifyListeners();
			startSending(message);
		}
	}

	public void sendImage(Group group, File file) {

		boolean rotate_flag = false;

		// A nonzero EXIF rotation sends the image as a rotated bitmap right away instead of
		// queueing it.
		int orientation = BitmapUtils.readExifRotation(file.getPath());

		rotate_flag = orientation != 0;

		// The new image message stores the absolute file path as its content, with 0, 0 as its
		// stored size.
		Conversation message = ConversationManager.getInstance().createConversation(group, file.getAbsolutePath(),
				0, 0);

		if (message == null) {
			Logger.error("要发送的消息无法写入数据库！");
		} else {

			try {

				ChatImageSendCallback callback = new ChatImageSendCallback(this,message);

				ChatImageTask value = new ChatImageTask(this);
				value.task = callback;
				value.file = file;

				// A second upload with the same key replaces the map entry, but both stay in the
				// list. Rotated uploads start at once and are not queued in the list.
				pendingUploads.put(message.getSenderUin(), value);
				if (!rotate_flag) {
					addPendingUpload(value);
				}

				if (rotate_flag) {
					ImageUploader.uploadImageWithBitmap(BitmapUtils.decodeFileRotated(orientation, file.getPath()),
							file, callback, 5);

				} else {
					// An upload starts only when it is the sole queued entry. Otherwise it waits
					// until earlier ones are removed.
					if (pendingUploadList.size() == 1) {
						PacketBuilder.downloadFile(file, callback, 5);
					}
				}

				Logger.debug("上传图片 pending size: " + pendingUploadList.size());

			} catch (Exception e) {
				Logger.exception(e);
			}

			notifyListeners();
		}

	}

	/**
	 * Does nothing when no upload task is registered under the key.
	 */
	public void setUploadCallback(ChatProgressListener listener, String key) {
		ChatImageTask value = pendingUploads.get(key);
		if (value != null) {
			value.task.listener = listener;
		}
	}

	public void updateUploadProgress(String key, int progress) {
		ChatImageTask value = pendingUploads.get(key);
		if (value != null) {
			ConversationManager.getInstance().updateSendStatus(value.task.message, progress);
		}
	}

	public void resend(Conversation message) {
		if (!ConversationManager.getInstance().updateSendStatus(message, 0)) {
			Logger.error("要重发的消息无法写入数据库！");
		} else {
			notifyListeners();

			// Read state 2 takes the image path. Content already at an http or https URL is resent
			// as a message packet, and a local path is queued for upload again without a rotation
			// check.
			if (message.getReadState().intValue() == 2) {
				String imagePath = message.getContentText();
				if (!TextUtils.isEmpty(imagePath)) {

					if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {

						startSending(message);
					} else {
						try {

							ChatImageSendCallback callback = new ChatImageSendCallback(this,message);

							ChatImageTask value = new ChatImageTask(this);
							value.task = callback;
							value.file = new File(imagePath);

							pendingUploads.put(message.getSenderUin(), value);
							addPendingUpload(value);

							if (pendingUploadList.size() == 1) {
								PacketBuilder.downloadFile(value.file, callback, 5);
							}

							Logger.debug("上传图片 pending size: " + pendingUploadList.size());

						} catch (Exception e) {
							Logger.exception(e);
						}
					}
				}
			} else {
				// Messages in any other read state are resent through startSending.
				startSending(message);
			}
		}
	}

	public void deleteConversation(String targetId) {

		Group group = GroupManager.getInstance().findGroupByKey(targetId);

		// Messages are deleted before their group, and the badge with id 3 is then recounted.
		ConversationManager.getInstance().deleteMessages(group);
		GroupManager.getInstance().deleteGroup(group);

		BadgeManager.getInstance().refreshCount(3);
	}

	public void onMessageChanged(Group group, Conversation oldLast, Conversation newLast, Conversation message) {
		// The group is refreshed with oldLast only when the delete succeeds and no replacement
		// message is given.
		boolean deleteResult = ConversationManager.getInstance().deleteConversation(newLast);
		if (deleteResult && message == null) {
			GroupManager.getInstance().refreshGroup(group, oldLast);
		}

		notifyListeners();
	}

	protected void startSending(Conversation message) {
		pendingRequest = PacketBuilder.buildSendMessagePacket(message,
				new ChatTextSendCallback(this, message));
		if (pendingRequest != null) {
			NetworkManager.getInstance().sendPacket(pendingRequest);
		}
	}

	public void notifyListeners() {
		// On the main thread listeners are called directly. From other threads, ChatUpdateNotifier
		// is posted to the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			for (ChatUpdateListener listener : listeners) {
				listener.refresh();
			}
		} else {
			WeakHandler.postToMain(new ChatUpdateNotifier(this));
		}
	}

	/**
	 * Every result, including push type 27, triggers an offline-message sync regardless of the
	 * code.
	 */
	@Override
	public void onResult(int code, Packet<?> request) {
		syncOfflineMessages();
	}

	public void markGroupRead(Group group, boolean sendToServer) {
		GroupManager.getInstance().clearUnread(group);
		BadgeManager.getInstance().refreshCount(3);

		// Local unread state and the badge are cleared first. The server is told only on request.
		if (sendToServer) {
			MessagePacket request = PacketBuilder.buildReadMessagePacket(group.getGroupId(), new ChatRefreshCallback(this));
			NetworkManager.getInstance().sendPacket(request);
		}
	}

	public void saveDraft(Group group, String text) {
		GroupManager.getInstance().renameGroup(group, text);
	}

	public List<Group> getGroups() {
		return GroupManager.getInstance().getAllGroups();
	}

	public Conversation getLastMessage(Group group) {
		return ConversationManager.getInstance().findLatestByTarget(group.getGroupId());
	}

	@Override
	public void onSessionRefresh() {
		ConversationManager.getInstance().updateStatusByType(0, 2);
	}

}
