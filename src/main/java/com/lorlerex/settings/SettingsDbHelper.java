package com.lorlerex.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 设置数据库：表pub保存name/value对
 * 
 */
class SettingsDbHelper extends SQLiteOpenHelper {

	SettingsDbHelper(Context context) {
		super(context, "settings.db", null, 1);
	}

	/**
	 * name is unique and replaces on conflict, so a second insert of a key replaces its value.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE pub (_id INTEGER PRIMARY KEY, name TEXT UNIQUE ON CONFLICT REPLACE, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
