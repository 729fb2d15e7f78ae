/*
 * Stores per-user values such as sync keys, the new-user and report flags, notify time and
 * sequence, and the session key. All of them are scoped to the uin that UserManager reports. As a
 * UserSwitchListener it opens that user's preferences file on login and drops it on logout. While
 * no uin is loaded, every setter does nothing and every getter returns its default.
 */
package user;

import android.app.Activity;
import android.content.SharedPreferences;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.model.Setting;
import app.model.Item2;
import app.model.UserInfo;

import com.lorlerex.settings.ProcessSafeSettings;

import proto.ByteString;
import app.util2.HexUtils;
import app.util2.Logger;

public class UserSettings implements ModuleTask, UserChangeListener, UserSwitchListener {
	private static UserSettings s_instance = null;
	public static UserSettings getInstance() {
		if (s_instance == null) {
			synchronized(UserSettings.class) {
				if (s_instance == null) {
					s_instance = new UserSettings();
				}
			}
		}
		return s_instance;
	}
	
	/**
	 * A non-null uin marks the settings as available; prefs is then that user's own preferences
	 * file, named by the uin.
	 */
	private String uin = null;
	private SharedPreferences prefs;
	private UserSettings() {	
	}

	@Override
	public void execute(LoadCallback callback) {
		UserManager.getInstance().addListener(this);
		loadUser(UserManager.getInstance().getUin());
		if (callback != null) callback.onSuccess();
	}

	@Override
	public void shutdown() {		
	}	
	
	@Override
	public void onUserSwitch(final String uin, UserInfo info) {
		// Preferences are reloaded only when the uin changes, so a repeated login by the same user
		// keeps the open file.
		if (!UserManager.isSameUin(this.uin, uin)) loadUser(uin);
		setNewUserFlag(info.getIsNew() > 0);
		
		// Copies the key that UserManager has just received into persistent storage, so that
		// getSessionKey can restore it on a later start.
		setSessionKey(UserManager.getInstance().getSessionKey());
	}

	@Override
	public void onUserLogout() {
		if (uin != null) loadUser(null);
	}
	
	@Override
	public void onSessionRefresh() {
	}

	private void loadUser(final String uin) {
		if (uin == null) {
			Logger.log("BaseUserSetting", "Base模块设置项不再可用");
			this.uin = null;
			prefs = null;
		} else {
			Logger.log("BaseUserSetting", "Base模块加载用户" + uin +"的设置项");
			this.uin = uin;
			this.prefs = BaseEngine.getInstance().getContext().getSharedPreferences(uin, Activity.MODE_PRIVATE);
		}
	}
	public boolean isAvailable() {
		return checkAvailable(true);
	}
	/**
	 * Every accessor below goes through this check.
	 */
	public boolean checkAvailable(boolean printWhenUnavailable) {
		if (printWhenUnavailable && uin == null)
			Logger.log("BaseUserSetting", new Exception("BaseUserSetting还不可用，当前操作无效"));
		return uin != null;
	}
	private String prefixKey(final String key) {
		// Example: uin 12345 with key_session_key gives 12345_key_session_key. It is used only for
		// the static ProcessSafeSettings calls, which have no per-user file, so the uin must be in
		// the key.
		return uin + "_" + key;
	}
	
	private static final String KEY_SYNCKEY_ITEM_PREFIX = "key_synckeyitem_";

	//return an empty SyncKeyItem if no valid local value found
	public Item2 getSyncKeyItem(int itemId) {
		Item2 syncKeyItem = new Item2();
		syncKeyItem.setId(itemId);
		if (!isAvailable()) return syncKeyItem;
				
		// Values are stored as hex text. A stored string that fails hex decoding leaves the name
		// unset, the same as a missing entry.
		String value = prefs.getString(KEY_SYNCKEY_ITEM_PREFIX + itemId, null);
		if (value == null) {
			Logger.log("BaseUserSetting", "没有找到SyncKey:" + itemId);			
		} else {
			final byte[] bytes = HexUtils.fromHexString(value);
			if (bytes != null) {
				ByteString bs = ByteString.copyFrom(bytes);
				syncKeyItem.setName(bs);
			} else {
				Logger.log("BaseUserSetting", "SyncKey" + itemId + "转化为byte数组失败");
			}
		}
		
		return syncKeyItem;		
	}
	//if invalid SynckeyItem is passed in, it won't be saved
	public void saveSyncKeyItem(Setting auth, Item2 item) {
		if (!isAvailable()) return;
		// The item is saved only when the auth count matches the loaded uin, for example count
		// 12345 with uin "12345"; a null or mismatched auth is dropped silently.
		if (auth == null || !UserManager.isSameUinInt(uin, auth.getCount())) return;
		
		if (item == null) {
			Logger.warn("BaseUserSetting", "SyncKeyItem为空");
			return;
		}
		ByteString value = item.getName();
		// A null value removes the stored entry for that id instead of saving anything.
		if (value == null) {
			Logger.log("BaseUserSetting", "SyncKeyItem中的value为空，清除SyncKey" + item.getId());
			prefs.edit().remove(KEY_SYNCKEY_ITEM_PREFIX + item.getId()).apply();
			return;
		}
		
		final byte[] bytes = value.toByteArray();
		String str = HexUtils.toHexString(bytes);
		if (str == null) {
			Logger.warn("BaseUserSetting", "SyncKeyItem中的value转换为字符串失败，无法保存");
			return;
		}
		prefs.edit().putString(KEY_SYNCKEY_ITEM_PREFIX + item.getId(), str).apply();
	}
	public void clearSyncKeys() {
		if (!isAvailable()) return;
		Logger.log("");
		// Removes only ids 2, 3, 4 and 6; entries for any other id stay.
		prefs.edit()
			.remove(KEY_SYNCKEY_ITEM_PREFIX + 2)
			.remove(KEY_SYNCKEY_ITEM_PREFIX + 3)
			.remove(KEY_SYNCKEY_ITEM_PREFIX + 4)
			.remove(KEY_SYNCKEY_ITEM_PREFIX + 6)
			.apply();
	}
	public void removeSyncKey(int syncKeyId) {
		if (!isAvailable()) return;
		Logger.log("");
		prefs.edit().remove(KEY_SYNCKEY_ITEM_PREFIX + syncKeyId).apply();
	}

	private static final String KEY_NEW_USER = "key_new_user_flag";
	public void setNewUserFlag(boolean newUser) {
		Logger.log("setNewUserFlag " + newUser);
		if (!isAvailable()) return;
		prefs.edit().putBoolean(KEY_NEW_USER, newUser).apply();
		Logger.log("setNewUserFlag done");		
	}
	public boolean isNewUser() {
		return isAvailable()? prefs.getBoolean(KEY_NEW_USER, false) : false;
	}
	
	private static final String KEY_SESSION_KEY = "key_session_key";
	public void setSessionKey(byte[] key) {
		if (!isAvailable()) return;
		
		String str = key == null ? null : HexUtils.toHexString(key);
		Logger.log("BaseUserSetting", "sessionkey:" + (str == null ? "null" : "***"));
		String realkey = prefixKey(KEY_SESSION_KEY);
		ProcessSafeSettings.putString(realkey, str);		
	}
	public byte[] getSessionKey() {
		if (!isAvailable()) return null;
		
		byte[] key = null;
		String realkey = prefixKey(KEY_SESSION_KEY);
		String str = ProcessSafeSettings.getStringWithDefault(realkey, null);
		if (str != null) key = HexUtils.fromHexString(str);
		return key;
	}

	private static final String KEY_REPORT_NEW_USER = "key_report_new_user";
	public void setReportNewUser(boolean report) {
		if (!isAvailable()) return;
		prefs.edit().putBoolean(KEY_REPORT_NEW_USER, report).apply();
	}
	public boolean isReportNewUser() {
		// Defaults to true, so the first new-user login reports once, after which LoginRequest
		// sets it to false.
		return isAvailable()? prefs.getBoolean(KEY_REPORT_NEW_USER, true) : true;
	}
	
	public static final String KEY_SERVICE_LAST_NOTIFY_TIME = "key_service_last_notify_time";
	public void setLastNotifyTime(int time) {
		if (!isAvailable()) return;
		// commit writes synchronously, unlike the apply calls elsewhere in this class.
		prefs.edit().putInt(KEY_SERVICE_LAST_NOTIFY_TIME, time).commit();
	}
	public int getLastNotifyTime() {
		return isAvailable() ? prefs.getInt(KEY_SERVICE_LAST_NOTIFY_TIME, 0) : 0;
	}
	public static final String KEY_SERVICE_LAST_NOTIFY_SEQ = "key_service_last_notify_seq";
	public void setLastNotifySeq(int seq) {
		if (!isAvailable()) return;
		prefs.edit().putInt(KEY_SERVICE_LAST_NOTIFY_SEQ, seq).commit();
	}
	public int getLastNotifySeq() {
		return isAvailable() ? prefs.getInt(KEY_SERVICE_LAST_NOTIFY_SEQ, 0) : 0;
	}
	private static final String KEY_IS_CARD_USER_FLAG = "key_is_card_user";
	public void setCardUser(boolean isCardUser){
		if (!isAvailable()) return;
		String realkey = prefixKey(KEY_IS_CARD_USER_FLAG);
		ProcessSafeSettings.putBoolean(realkey, isCardUser);
	}
	public boolean isCardUser(){
		return isAvailable()? ProcessSafeSettings.getBoolean(prefixKey(KEY_IS_CARD_USER_FLAG), false) : false;
	}
}
