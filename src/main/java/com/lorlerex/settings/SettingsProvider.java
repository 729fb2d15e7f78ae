/*
 * Content provider behind ProcessSafeSettings. Each URI is mapped by UriQuery to a table and an
 * optional name filter, and the operation runs on the database obtained from SettingsDbHelper.
 * SQLite errors are logged and reported to the calling process as null or 0 instead of being
 * thrown.
 */
package com.lorlerex.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import app.resources.UiStrings;

import app.base.ResourceHelper;

import app.util2.Logger;

/**
 * 设置内容提供者
 * 
 */
public class SettingsProvider extends ContentProvider {
	private static Uri contentUri = null;

	/**
	 * Built lazily from the authority string resource plus "/pub"; UriQuery takes the first path
	 * segment, pub, as the table name.
	 */
	public static Uri getContentUri() {
		if (contentUri == null) {
			contentUri = Uri.parse("content://"
					+ ResourceHelper.getString(UiStrings.authortiy) + "/pub");
		}
		return contentUri;
	}

	private SettingsDbHelper dbHelper;

	/**
	 * 初始化Provider
	 */
	@Override
	public boolean onCreate() {
		// Every operation goes through dbHelper, so it has to be created here before any query or
		// write arrives.
		dbHelper = new SettingsDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor ret = null;
		// A key segment in the URI replaces the caller's selection with name=?.
		UriQuery queryBuilder = new UriQuery(uri, selection, selectionArgs);
		try {
			ret = dbHelper.getReadableDatabase().query(queryBuilder.table,
					projection, queryBuilder.selection,
					queryBuilder.selectionArgs, null, null, sortOrder);
		} catch (SQLiteException e) {
			Logger.exceptionWithTag("SettingsProvider", e);
		}
		// Returns null after a SQLite error; ProcessSafeSettings treats null the same as finding
		// no row.
		return ret;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri ret = null;
		UriQuery queryBuilder = new UriQuery(uri, null, null);
		try {
			// A positive row id yields a Uri ending in the name column's value; an id of 0 or
			// less, or an error, yields null.
			long id = dbHelper.getWritableDatabase().insert(
					queryBuilder.table, null, values);
			if (id > 0 && getContentUri() != null) {
				ret = Uri.withAppendedPath(getContentUri(),
						values.getAsString("name"));
			}
		} catch (SQLiteException e) {
			Logger.exceptionWithTag("SettingsProvider", e);
		}

		return ret;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int ret = 0;
		UriQuery queryBuilder = new UriQuery(uri, selection, selectionArgs);
		try {
			// Returns the number of rows deleted, or 0 after a SQLite error.
			ret = dbHelper.getWritableDatabase().delete(queryBuilder.table,
					queryBuilder.selection, queryBuilder.selectionArgs);

		} catch (SQLiteException e) {
			Logger.exceptionWithTag("SettingsProvider", e);
		}
		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int ret = 0;
		UriQuery queryBuilder = new UriQuery(uri, selection, selectionArgs);
		try {
			// Returns the number of rows updated, or 0 after a SQLite error.
			ret = dbHelper.getWritableDatabase().update(queryBuilder.table,
					values, queryBuilder.selection, queryBuilder.selectionArgs);
		} catch (SQLiteException e) {
			Logger.exceptionWithTag("SettingsProvider", e);
		}
		return ret;
	}
}
