/*
 * Holds app-wide settings: version and channel data read from the installed package, a record of
 * version upgrades, and server addresses kept in a private SharedPreferences file. The user
 * identity is stored through ProcessSafeSettings so other processes can read it. execute() is the
 * startup step and must run first, because loadBuildInfo creates prefs, which getUin, getUserId
 * and the server-address methods rely on. The static version fields start as placeholders that
 * loadBuildInfo replaces.
 */
package com.lorlerex.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorlerex.network.ServerAddress;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.base.ModuleTask;

import proto.ByteString;

import app.model.Setting;

import app.util2.Logger;

import app.stats.StatsReporter;

import user.UserManager;

/**
 * 公共设置信息，可用于跨进程访问的数据
 * 
 */
public class PublicSettings implements ModuleTask {
	/**
	 * These are placeholder defaults until loadBuildInfo reads the package; "xxxxxxx" in
	 * versionSuffix marks that it has not run yet.
	 */
	public static int buildNumber = 909;
	public static String versionName = "0.9.9";
	public static String versionSuffix = "xxxxxxx";
	public static String versionString = "xxxxxxx";
	public static int channelId = 1;

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile PublicSettings instance = null;

	public static PublicSettings getInstance() {
		if (instance == null) {
			synchronized (PublicSettings.class) {
				if (instance == null) {
					instance = new PublicSettings();
				}
			}
		}
		return instance;
	}

	private SharedPreferences prefs;
	private static final String SPNAME_PUBLIC_SETTINGS = "public_settings";
	private static final String SPKEY_SERVER_ADDRESS_SET = "key_server_address_set";
	private static final String SPKEY_USER_ID = "key_usrId_id";
	public static final String SPKEY_USER_ID_TYPE = "key_usrId_type";
	private static final String SPKEY_USER_AREA_CODE = "key_usrid_areacode";
	private static final String SPKEY_USER_OPEN_ID = "key_usrid_open_id";
	public static final String SPKEY_USER_ID_UIN = "key_uin";
	private static final String SPKEY_LAST_VERSION = "key_last_version";
	private static final String SPKEY_NOW_VERSION = "key_now_version";

	private PublicSettings() {

	}

	@Override
	public void execute(LoadCallback callback) {
		// Build info must load first, because it creates prefs, which recordVersionUpgrade reads
		// and writes.
		loadBuildInfo(BaseEngine.getInstance().getContext());

		//记录包的版本升级
		recordVersionUpgrade();

		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * 记录上次升级的版本号
	 */
	private void recordVersionUpgrade() {
		// Compares the running build with the one stored last time. For example, stored 900 and
		// running 909 saves last=900 and now=909 and sets lastVersion to 900. A build that is the
		// same or lower changes nothing, so lastVersion stays 0.
		int now = buildNumber;
		int last = getNowVersion();

		if (now > last) {
			saveLastVersion(last);
			saveNowVersion(now);
			lastVersion = last;
		}
	}

	/**
	 * Set only in a process run that detected an upgrade and never read back from prefs, so it is
	 * 0 again after a restart.
	 */
	public int lastVersion = 0;

	/**
	 * 记录上次升级的版本号
	 * @param versionCode
	 */
	private void saveLastVersion(int versionCode) {
		prefs.edit().putInt(SPKEY_LAST_VERSION, versionCode).apply();
	}

	private void saveNowVersion(int versionCode) {
		prefs.edit().putInt(SPKEY_NOW_VERSION, versionCode).apply();
	}

	/**
	 * Returns 0 when nothing is stored, so on a first install any positive build counts as an
	 * upgrade.
	 */
	public int getNowVersion(){
		return prefs.getInt(SPKEY_NOW_VERSION, 0);

	}

	/**
	 * 获取上次的版本号
	 *
	 * @return
	 */
	public int getLastVersion() {
		return lastVersion;
	}

	public void resetLastVersion(){
		lastVersion = 0;
	}

	public void loadBuildInfo(Context context) {
		// This is a reference comparison with the literal, true while versionSuffix still holds
		// its initial constant. Once parsing succeeds the body is skipped; if parsing throws
		// before versionSuffix is assigned, a later call runs the body again.
		if (versionSuffix == "xxxxxxx") {
			prefs = context.getSharedPreferences(SPNAME_PUBLIC_SETTINGS,
					Context.MODE_PRIVATE);

			PackageManager manager = context.getPackageManager();
			try {
				PackageInfo info = manager.getPackageInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				buildNumber = info.versionCode;
				// Splits the version name at its last dot: "1.2.3.abc" gives versionName "1.2.3"
				// and versionSuffix "abc". A name with no dot makes lastIndexOf return -1, so
				// substring throws and control goes to the catch.
				versionName = info.versionName.substring(0,info.versionName.lastIndexOf("."));
				versionSuffix = info.versionName.substring(info.versionName
						.lastIndexOf(".") + 1);

				// Build 909 with suffix "abc" gives "00909-abc-r".
				versionString = String.format("%05d-%s-%c",buildNumber, versionSuffix,'r');
				// A missing metaData bundle throws here and is caught below; a missing channelId
				// key gives 1.
				channelId = info.applicationInfo.metaData.getInt("channelId", 1);
				Logger.debug("VERSION_CODE:" + buildNumber
						+ ",VERSION_CODE_STR:" + versionName
						+ ",APP_BUILD:" + versionSuffix
						+ ",CHANNEL_ID:" + channelId);


			} catch (Exception ex) {
				Logger.exception(ex);
				StatsReporter.logError("BasePublicSetting",
						"can't get build number", "EXCEPTION_FATAL");
			}
		}
	}

	public String getUin() {
		// prefs is checked only as a sign that loadBuildInfo has run; the value itself comes from
		// ProcessSafeSettings.
		if (prefs == null) {
			Logger.warn("PublicSetting没有初始化！");
			return null;
		}
		// The uin is stored as an int under key_uin; 0 is passed to uinToString when none is
		// stored.
		return UserManager.uinToString(ProcessSafeSettings.getInt(SPKEY_USER_ID_UIN, 0));
	}

	public void setUin(String uin) {
		ProcessSafeSettings.putInt(SPKEY_USER_ID_UIN, UserManager.parseUin(uin));
	}

	public void setUserId(Setting myUid) {
		// The type falls back to 5 when the Setting or its number is missing; absent string fields
		// are written as null.
		ProcessSafeSettings
				.putInt(SPKEY_USER_ID_TYPE, myUid != null && myUid.hasNumber() ? myUid
						.getNumber()
						: 5);
		ProcessSafeSettings.putString(SPKEY_USER_ID,
				myUid != null && myUid.hasTitle() ? myUid.getTitle() : null);
		ProcessSafeSettings.putString(SPKEY_USER_AREA_CODE,
				myUid == null ? null
						: myUid.hasMode() ? myUid.getMode()
								.getValue() : null);
		ProcessSafeSettings.putString(SPKEY_USER_OPEN_ID,
				myUid == null ? null
						: myUid.hasState() ? myUid.getState()
								.getValue() : null);
	}

	public Setting getUserId() {
		if (prefs == null) {
			Logger.warn("PublicSetting没有初始化！");
			return null;
		} else {
			// A missing user id means no identity is stored, so the type and area code are read
			// only when it exists.
			String uid = ProcessSafeSettings.getStringWithDefault(SPKEY_USER_ID,
					null);
			if (uid == null)
				return null;
			else {
				// The open id written by setUserId is not read back here.
				int type = ProcessSafeSettings.getInt(SPKEY_USER_ID_TYPE, 5);
				String areaCode = ProcessSafeSettings.getString(
						SPKEY_USER_AREA_CODE);
				Setting ret = new Setting();
				ret.setNumber(type);
				ret.setTitle(uid);
				if (areaCode != null)
					ret.setMode(ByteString.fromString(areaCode));

				// The string from getUin is parsed back to an int for the count field.
				String uin = getUin();
				if (uin != null) {
					ret.setCount(UserManager.parseUin(uin));
				}
				return ret;
			}
		}
	}

	/**
	 * 从配置中获取默认地址，失败返回空
	 * 
	 */
	public ArrayList<ServerAddress> getServerAddresses() {
		// Stored as a string set, so order is lost and duplicate addresses collapse into one.
		Set<String> addressSet = prefs.getStringSet(SPKEY_SERVER_ADDRESS_SET,
				null);
		if (addressSet == null || addressSet.isEmpty()) {
			return null;
		}

		ArrayList<ServerAddress> result = new ArrayList<ServerAddress>();
		for (String addr : addressSet) {
			result.add(new ServerAddress(addr));
		}

		return result;
	}

	/**
	 * 保存默认地址
	 * 
	 */
	public void setServerAddresses(ArrayList<ServerAddress> addresses) {
		// A null or empty list removes the key, after which getServerAddresses returns null.
		if(addresses == null || addresses.isEmpty()) {
			prefs.edit()
					.remove(SPKEY_SERVER_ADDRESS_SET)
					.apply();
			return;
		}

		Set<String> addressSet = new HashSet<String>();
		for (ServerAddress addr : addresses) {
			// Each address is saved by its toString(), and getServerAddresses rebuilds it with new
			// ServerAddress(String), so these two must round-trip.
			addressSet.add(addr.toString());
		}
		prefs.edit()
				.putStringSet(SPKEY_SERVER_ADDRESS_SET, addressSet)
				.apply();
	}

	public boolean removeServerAddress(ServerAddress addr) {
		if(addr == null) {
			return false;
		}

		ArrayList<ServerAddress> addresses = getServerAddresses();
		if(addresses != null && !addresses.isEmpty()) {
			for(ServerAddress item : addresses) {
				// Matches on host and port. Only the first match is removed and the rest is saved;
				// returning right after the removal ends the loop over the modified list.
				if(item.host.equals(addr.host) && item.port == addr.port) {
					addresses.remove(item);
					setServerAddresses(addresses);
					return true;
				}
			}
		}

		return false;
	}
}
