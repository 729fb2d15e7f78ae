/*
 * Reads vocations.json from the app assets into a JSON array once per instance and answers lookups
 * on it. Each element is an object with a name and a majors array. getNames caches its name list,
 * while getMajors searches the names, ignoring case, on every call. If the asset is missing or
 * cannot be parsed, both methods return empty lists.
 */
package com.fendavia.meetin.register;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.FileUtils;
import app.util2.Logger;

public class VocationData {
	private JSONArray data = null; 
	private ArrayList<String> names = null;
	
	public VocationData() {
		loadData();
	}
	
	public ArrayList<String> getNames() {
		if (names == null) {
			names = new ArrayList<String>();
			if (data != null) {
				try {
					// A JSONException on any element ends the loop, so names keeps only the
					// entries read before it.
					for (int i = 0; i < data.length(); i++) {
						JSONObject obj = data.optJSONObject(i);
						Logger.debug(obj.toString());
						names.add(obj.getString("name"));
					}
				} catch (JSONException e) {
					Logger.error(e);
				}
			}
		}
		return names;
	}
	
	private JSONArray findMajors(String vocat) {
		if (data == null || TextUtils.isEmpty(vocat)) return null;
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			if (vocat.equalsIgnoreCase(obj.optString("name"))) return obj.optJSONArray("majors");
		}
		return null;
	}
	
	public ArrayList<String> getMajors(String vocat) {
		ArrayList<String> majors = new ArrayList<String>();
		JSONArray arr = findMajors(vocat);
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				String name = arr.optString(i);
				// Empty or missing major strings are skipped.
				if (!TextUtils.isEmpty(name)) majors.add(name);
			}
		}
		return majors;
	}
	
	private void loadData() {
		byte[] buf = FileUtils.readAssetBytes("vocations.json");
		if (buf != null) {
			try {
				String json = new String(buf, "utf-8");
				data = new JSONArray(json);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
}
