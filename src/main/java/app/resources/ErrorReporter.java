package app.resources;

import android.view.View;

import app.util2.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * The quality reporter: writes what it is told through Logger, nothing leaves the device.
 * report(Object) and its other names (check, checkNotNull, reportIfNull) report only a null value,
 * with the caller's stack. Messages carry the current user context (uin, login info, session key
 * set or not), which reset() clears.
 */
public class ErrorReporter {
	private static final String TAG = "ErrorReporter";
	private static ErrorReporter instance;

	private String uin;
	private Object userInfo;
	private byte[] sessionKey;

	public static synchronized ErrorReporter getInstance() {
		if (instance == null) {
			instance = new ErrorReporter();
		}
		return instance;
	}

	public void report(Object value) {
		if (value == null) {
			Logger.error(TAG, new NullPointerException("null value" + context()));
		}
	}
	public void check(Object value) { report(value); }
	public void checkNotNull(Object value) { report(value); }
	public void reportIfNull(Object value) { report(value); }

	public void report(String msg) {
		Logger.error(TAG, msg + context());
	}

	/** The log file a FileLogHandler wrote. */
	public void report(File logFile) {
		Logger.info(TAG, "log file: " + logFile);
	}

	/** Shows which view a title was bound to. */
	public void report(Object view, String title) {
		Logger.debug(TAG, title + ": " + view);
	}

	/** An event (ReportKey, ReportEvent) that succeeded or failed. */
	public void report(String key, boolean success, Object extra) {
		Logger.info(TAG, key + (success ? " success" : " fail") + (extra == null ? "" : " " + extra) + context());
	}

	/** A key (ReportKey, ErrorType) with a value, e.g. a reply's command and its error code. */
	public void report(String key, int value, Object extra) {
		Logger.info(TAG, key + " " + value + (extra == null ? "" : " " + extra) + context());
	}

	public void logPackets(String prefix, Collection<?> packets) {
		synchronized (packets) {
			Logger.debug(TAG, prefix + packets);
		}
	}

	public void tagView(View view, long id) {
		Logger.debug(TAG, "view " + view + " shows " + id);
	}

	public void track(View view) {
		Logger.debug(TAG, "track " + view);
	}

	public String describe(Object value) {
		return String.valueOf(value);
	}
	public String describeUser(Object user) { return describe(user); }

	/** The name of cls's static int field whose value is code, else the code as a number. */
	public String getName(int code, Class<?> cls) {
		for (Field field : cls.getDeclaredFields()) {
			try {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
					field.setAccessible(true);
					if (field.getInt(null) == code) {
						return field.getName();
					}
				}
			} catch (Exception e) {
				Logger.log(TAG, e);
			}
		}
		return String.valueOf(code);
	}
	public String describeCode(int code, Class<?> cls) { return getName(code, cls); }
	public String getConstantName(int code, Class<?> cls) { return getName(code, cls); }

	public String resolve(String text) {
		return text;
	}

	public void reportUin(String uin) {
		this.uin = uin;
		Logger.info(TAG, "uin " + uin);
	}

	public void setSessionKey(byte[] sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setUserInfo(Object userInfo) {
		this.userInfo = userInfo;
	}

	public void reset() {
		uin = null;
		userInfo = null;
		sessionKey = null;
	}

	private String context() {
		return " [uin=" + uin + ", login=" + (userInfo != null) + ", key=" + (sessionKey != null) + "]";
	}
}
