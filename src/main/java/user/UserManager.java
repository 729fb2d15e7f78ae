/*
 * Keeps the current login state in memory: uin, header settings and session key. Each value is
 * loaded lazily from PublicSettings or UserSettings the first time it is read. A login sends a
 * head packet whose LoginRequest reply calls applyLoginResult and then handleLoginResult. Those
 * calls store the session, persist the uin, notify UserSwitchListeners and start the heartbeat.
 * Logout clears the same state and notifies listeners through notifyUserSwitch(false, ...).
 */
package user;

import android.text.TextUtils;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.base.ModuleTask;
import app.base.UserChangeListener;
import app.model.Setting;
import app.model.UserInfo;
import app.resources.ErrorReporter;
import app.stats.StatsReporter;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketFactory;
import com.lorlerex.settings.PublicSettings;

import proto.ByteString;
import app.util2.CryptoUtil;
import app.util2.HexUtils;
import app.util2.Logger;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;

public class UserManager implements ModuleTask, UserChangeListener {
	private static volatile UserManager s_instance = null;
	public static UserManager getInstance() {
		if (s_instance == null) {
			synchronized(UserManager.class) {
				if (s_instance == null) {
					s_instance = new UserManager();
				}
			}
		}
		return s_instance;
	}
	
	private byte [] randomKey = null;
	private byte[] sessionKey = null;
	/**
	 * uin and uinValue move together, and a uin of 0 is the same as null through uinToString and
	 * parseUin.
	 */
	private String uin = null;
	private int uinValue = 0;
	private Setting loginInfo = null;
	private boolean loginInProgress = false;
	private boolean forceLogin = false;
	private final ArrayList<UserSwitchListener> listeners = new ArrayList<UserSwitchListener>();
	private UserManager() {	
	}
	@Override
	public void execute(LoadCallback callback) {
		// Loads the stored uin so that needsLogin has it; the listener registered here then drives
		// the heartbeat as the network changes.
		getUin();//初始化本地配置到memory
		NetworkManager.getInstance().addListener(new NetworkStateListener(this));
		callback.onSuccess();
	}

	@Override
	public void shutdown() {
		synchronized(listeners) {
			listeners.clear();
		}		
	}	
	public void addListener(final UserSwitchListener li) {
		if (li != null) {
			synchronized (listeners) {
				if (!listeners.contains(li)) listeners.add(li);
			}
		}
	}
	public void removeListener(final UserSwitchListener li) {
		if (li != null) {
			synchronized (listeners) {
				listeners.remove(li);
			}
		}
	}

	public void setForceLogin(boolean forceLogin) {
		this.forceLogin = forceLogin;
	}

	/**
	 * The checks run in order: the forced flag, then no stored uin, then no session key in memory
	 * or in the current user's settings. The getUin and getSessionKey calls also lazily load those
	 * values.
	 */
	public boolean needsLogin() {
		// force login
		if (forceLogin) {
			Logger.log("需要登录！ forceNeedLogin");
			return true;
		}

		// 未曾登录过（未曾得到uin),需要登录，
		if (getUin() == null) {
			Logger.log("需要登录！ uin:" + getUin());
			return true;
		}

		if (getSessionKey() == null) {
			Logger.log("需要登录！ uin:" + getUin() + ",newUser:" + UserSettings.getInstance().isNewUser() + ",sessionkey:" + HexUtils.toHexString(getSessionKey()));
			return true;
		}
		Logger.log("不需登录！ uin:" + getUin() + ",newUser:" + UserSettings.getInstance().isNewUser());
		return false;					
	}
	public void login(Setting usrId, LoginCallback callback, String reconnectCookie, boolean forceRegister, boolean isActiveLogin, boolean isTempLogin) {
		Logger.log("登录 usrId:" + ErrorReporter.getInstance().describeUser(usrId));
		loginInProgress = false;
		
		PacketFactory nwcfg = BaseEngine.getNetworkConfig();
		// The switch check is done only on an active login that is not a forced registration;
		// LoginRequest hands the flag on to applyLoginResult.
		boolean checkUserSwitch = (forceRegister==false)&&(isActiveLogin);
		MessagePacket msg = nwcfg.createHeadPacket(usrId, new LoginRequest(this, callback, checkUserSwitch), reconnectCookie, forceRegister, isActiveLogin, isTempLogin);
		if (msg != null) NetworkManager.getInstance().sendPacket(msg);		
	}
	public void logout() {
		clearSession();
		// clearSession has already nulled uin and loginInfo, so these calls store null in place of
		// the previous user.
		PublicSettings.getInstance().setUin(uin);
		PublicSettings.getInstance().setUserId(loginInfo);
		StatsReporter.flush();
		// Listeners receive onUserLogout, and UserSettings drops its per-user preferences in
		// response.
		notifyUserSwitch(false, uin, null);
	}
	public boolean isLoginInProgress() {
		return loginInProgress;
	}
	public void setLoginInProgress(boolean flag) {
		loginInProgress = flag;
	}
	public void clearSession() {
		Logger.log("");	
		loginInfo = null;
		sessionKey = null;
		uinValue = 0;
		uin = null;
		loginInProgress = false;
	}
	public void applyLoginResult(final Setting usrId, final UserInfo info, boolean checkUserSwitch) {
		// If the cached uin differs from the count in the response header, the engine logs the old
		// user out before the new state is written.
		if (checkUserSwitch && (uinValue != usrId.getCount())) {
			BaseEngine.getInstance().logout(true);
		}
		forceLogin = false;
		loginInfo = usrId;
		Logger.log("mUsrId:" + ErrorReporter.getInstance().describeUser(loginInfo));
		ByteString sess = info.getSessionKey();
		if (sess != null) {
			sessionKey = sess.toByteArray();
			ErrorReporter.getInstance().setSessionKey(sessionKey);
			if(CryptoUtil.initAes(sessionKey)){
				Logger.log("初始化AES成功");
			}
		}
		ErrorReporter.getInstance().setUserInfo(info);
		// The uin comes from the header, not from UserInfo. A header with no count gives 0 and so
		// a null uin, which handleLoginResult then reports as fatal.
		uinValue = (loginInfo != null && loginInfo.hasCount()) ? loginInfo.getCount() : 0;
		uin = uinToString(uinValue);
		
	}
	public void notifyUserSwitch(final boolean login, final String uin, final UserInfo info) {
		Logger.traceStart("notifyUserSwitch");		
	    ArrayList<UserSwitchListener> cloned = null;
		synchronized(listeners) {
			// Listeners are copied under the lock and called outside it, so a listener can add or
			// remove listeners during its callback without a ConcurrentModificationException.
			cloned = (ArrayList<UserSwitchListener>)listeners.clone(); 
		}
		for(UserSwitchListener li: cloned) {
			if (login) {
				li.onUserSwitch(uin, info);
			} else {
				li.onUserLogout();
			}
		}
		Logger.traceEnd("notify User Switch", "notifyUserSwitch");
	}
	public void notifySessionRefresh() {
	    ArrayList<UserSwitchListener> cloned = null;
		synchronized(listeners) {
			cloned = (ArrayList<UserSwitchListener>)listeners.clone(); 
		}
		for(UserSwitchListener li: cloned) {
			li.onSessionRefresh();
		}
	}

    public byte[] getSessionKey() {
        // Falls back to the key saved for the current user, which is null while no user settings
        // are loaded. The result, null included, goes to ErrorReporter on every call.
        if (sessionKey == null) {
        	sessionKey = UserSettings.getInstance().getSessionKey();
        }
        
        ErrorReporter.getInstance().setSessionKey(sessionKey);
        return sessionKey;
    }
    
    public Setting getLoginInfo() {
    	if (loginInfo == null) {
    		loginInfo = PublicSettings.getInstance().getUserId();
    	}
    	return loginInfo;
    }
    public static boolean isSameUin(final String u1, final String u2) {
    	// Null and empty count as the same uin, so isSameUin(null, "") is true; otherwise the
    	// strings are compared by content.
    	return (TextUtils.isEmpty(u1) && TextUtils.isEmpty(u2)) || (u1 != null && u1.equals(u2));
    }
    public static boolean isSameUinInt(final String u1, int u2) {
    	// Because uinToString maps 0 to null, isSameUinInt(null, 0) is true, and so is
    	// isSameUinInt("7", 7).
    	return isSameUin(u1, uinToString(u2));
    }

    public int getUinValue() {
    	// While the stored uin is also null, this reloads from PublicSettings on every call.
    	if (uin == null) {
    		uin = PublicSettings.getInstance().getUin();
    		uinValue = parseUin(uin);
    	}
    	return uinValue;
    }
    
    public String getUin() {
    	if (uin == null) {
    		uin = PublicSettings.getInstance().getUin();
    		uinValue = parseUin(uin);
    	}
        return uin;
    }
    
    public byte[] getRandomKey(boolean latest) {
        byte[] randomKey;
        // A new key is made on first use or when latest is true; otherwise the cached bytes are
        // returned.
        if ((this.randomKey == null) || latest) {
            // Takes 130 random bits written in base 32 and hashes them to MD5 bytes. If hashing
            // returns null, the string's own bytes are used instead, so the key length is not
            // fixed.
            String heisenberg = new BigInteger(130, new SecureRandom()).toString(32);
            byte[] h_md5 = CryptoUtil.md5Bytes(heisenberg);
            if (h_md5 == null) {
            	h_md5 = heisenberg.getBytes();
            }
            this.randomKey = h_md5;
        }
        randomKey = this.randomKey;
        return randomKey;
    }
	/**
	 * Null, empty, non-decimal or out-of-range text all give 0, the value that means no user; a
	 * parse failure is logged, not thrown.
	 */
	public static int parseUin(String uin) {
		if (!TextUtils.isEmpty(uin)) {
			try {
				return Integer.parseInt(uin, 10);
			} catch (NumberFormatException e) {
				Logger.log(e);
			}
		}
		return 0;
	}
	public static String uinToString(int uin) {
		return uin == 0? null: String.valueOf(uin);
	}
	public static String parseUin(int uin) {
		return uinToString(uin);
	}

	
	public void handleLoginResult(UserInfo info) {
		if (uin == null) {
			StatsReporter.logError("UserManager", "login rsp uin is invalid", "EXCEPTION_FATAL");
		}
		final boolean isNew = info.getIsNew() > 0;
		if (isNew) Logger.log("新用户~欢迎欢迎");
		
		// Persisting here lets a later start recover the uin and user id through getUin and
		// getLoginInfo.
		PublicSettings.getInstance().setUin(uin);
		PublicSettings.getInstance().setUserId(loginInfo);
		
		StatsReporter.reportEvent(10100);
		StatsReporter.setUserId(uin);
		// UserSettings reacts by loading the new user's preferences and saving the session key
		// that applyLoginResult set, which is why that call must come first.
		notifyUserSwitch(true, uin, info);
		notifySessionRefresh();
		// The heartbeat starts only once the session is in place; after that, NetworkStateListener
		// switches it on and off.
		NetworkManager.getInstance().setHeartbeatEnabled(true);
	}
	public void reportLoginError(int errorCode) {
		StatsReporter.reportEventWithPair(10101, "errCode", String.valueOf(errorCode));	
	}
	
	public boolean isCurrentUser(String uin){
		return isSameUin(uin, this.uin);
	}
}
