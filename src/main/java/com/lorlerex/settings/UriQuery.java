/*
 * Turns a content URI path into a table name and a where clause for SettingsProvider.
 */
package com.lorlerex.settings;

import android.net.Uri;

import java.util.List;

/**
 * 分析查询串，转换成实际的索引，表名和参数
 * 
 */
class UriQuery {
	public String table;
	public String selection;
	public String[] selectionArgs;

	/**
	 * 分析查询串，获取表名，构造查询条件
	 * 
	 * @param uri
	 * @param selection
	 * @param selectionArgs
	 */
	UriQuery(Uri uri, String selection, String[] selectionArgs) {
		// For .../pub/volume the table is "pub" and the clause is name=? with "volume"; for
		// .../pub the caller's selection is kept. A URI with no path segments makes get(0) throw.
		List<String> pathSegments = uri.getPathSegments();
		this.table = pathSegments.get(0);
		if (pathSegments.size() > 1) {
			this.selection = "name=?";
			this.selectionArgs = new String[] { pathSegments.get(1) };
		} else {
			this.selection = selection;
			this.selectionArgs = selectionArgs;
		}
	}
}
