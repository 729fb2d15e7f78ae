/*
 * Reads and writes settings as strings through the content provider at
 * SettingsProvider.getContentUri(), so separate processes share one store instead of each keeping
 * its own copy. The int and boolean getters and putters convert to and from text and pass through
 * getStringWithDefault and putString. Errors are logged, and the caller gets the default value or
 * false instead of an exception.
 */
package com.lorlerex.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import app.base.BaseEngine;

import app.util2.Logger;

/**
 * 支持进程间同步的配置信息
 * 
 */
public class ProcessSafeSettings {
	private static final String TAG = "ProcessSafeSettings";

	/**
	 * Only the value column is requested, which is why getStringWithDefault reads column index 0.
	 */
	private static final String[] PROJECTION = new String[] { "value" };

	public static int getInt(String key, int dftValue) {
		String strValue = getString(key);
		if (strValue != null) {
			try {
				// A stored value that is not an int, such as "abc", is logged and the default is
				// returned.
				dftValue = Integer.parseInt(strValue);
			} catch (NumberFormatException ex) {
				Logger.exceptionWithTag(TAG, ex);
			}
		}
		return dftValue;
	}

	public static boolean putInt(String key, int value) {
		return putString(key, Integer.toString(value));
	}

	public static boolean getBoolean(String key, boolean dftValue) {
		String strValue = getString(key);
		if (strValue != null) {
			try {
				// Boolean.parseBoolean never throws: any text other than "true" (in any letter
				// case) gives false, so a stored "1" reads as false.
				dftValue = Boolean.parseBoolean(strValue);
			} catch (NumberFormatException ex) {
				Logger.exceptionWithTag(TAG, ex);
			}
		}
		return dftValue;
	}

	public static boolean putBoolean(String key, boolean value) {
		return putString(key, Boolean.toString(value));
	}

	public static String getString(String key) {
		return getStringWithDefault(key, null);
	}

	/**
	 * 获取String值，带默认值
	 * @param key
	 * @param dftValue
	 * @return
	 */
	public static String getStringWithDefault(String key, String dftValue) {
		BaseEngine baseEngine = BaseEngine.getInstance();
		ContentResolver resolver = baseEngine.getContext().getContentResolver();
		// The key becomes the last path segment, as in .../pub/volume, which UriQuery turns into
		// name=? with "volume".
		Uri uri = Uri.withAppendedPath(SettingsProvider.getContentUri(), key);

		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, PROJECTION, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first row is read; when no row matches, the default is kept.
				dftValue = cursor.getString(0);
			}
		} catch (SQLException e) {
			Logger.exceptionWithTag(TAG, e);
		} catch (Throwable t) {
			Logger.exceptionWithTag(TAG, t);
		} finally {
			// Closing the cursor in finally releases it even when the query throws.
			if (cursor != null)
				cursor.close();
		}
		return dftValue;
	}

	public static boolean putString(String key, String value) {
		boolean ret = false;
		BaseEngine baseEngine = BaseEngine.getInstance();
		ContentResolver resolver = baseEngine.getContext().getContentResolver();
		ContentValues values;

		try {
			values = new ContentValues();
			values.put("name", key);
			values.put("value", value);
			// The insert targets the base URI with no key segment, and the key travels in the name
			// column. The returned Uri is not checked, so ret is true whenever no exception
			// reached this method.
			resolver.insert(SettingsProvider.getContentUri(), values);
			ret = true;
		} catch (SQLException e) {
			Logger.warnWithTag(TAG, "Failed to put:" + e);
		} catch (Throwable t) {
			Logger.exceptionWithTag(TAG, t);
		}
		return ret;
	}
}
