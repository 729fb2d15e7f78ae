/*
 * Lazily created singleton over the "public_settings" SharedPreferences file. It stores push
 * notification ids per type, the last username, the verification code length and whether contacts
 * were uploaded. execute must run first, because it assigns the preferences from
 * MainActivityManager's context and every getter and setter dereferences them.
 */
package com.fendavia.meetin.main;

import android.content.SharedPreferences;

import app.base.LoadCallback;
import app.base.ModuleTask;

public class PublicSettings implements ModuleTask
{
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile PublicSettings instance = null;
	
	public static PublicSettings getInstance()
	{
		if (instance == null)
		{
			synchronized (PublicSettings.class)
			{
				if (instance == null)
				{
					instance = new PublicSettings();
				}
			}
		}
		
		return instance;
	}
	
	private PublicSettings()
	{
	}
	
	@Override
	public void execute(LoadCallback callback)
	{
		// Mode 0 is MODE_PRIVATE; calling execute again just reassigns the same file.
		prefs = MainActivityManager.getInstance().getContext().getSharedPreferences("public_settings", 0);
		if(callback != null)
			callback.onSuccess();
	}
	
	private SharedPreferences prefs;
	
	public void setNotificationId(int notificationType, String pushId)
	{
		// Each type gets its own key, e.g. type 3 is stored under key_notification_id_3; apply
		// writes to disk in the background.
		prefs.edit().putString("key_notification_id_" + notificationType, pushId).apply();
	}
	
	public String getNotificationId(int notificationType)
	{
		return prefs.getString("key_notification_id_" + notificationType, null);
	}
	
	public void setLastUsername(String username)
	{
		prefs.edit().putString("key_last_username", username).apply();
	}
	
	public String getLastUsername()
	{
		return prefs.getString("key_last_username", null);
	}
	
	public void setVerifyCodeValidLength(int length)
	{
		prefs.edit().putInt("key_verify_code_valid_length", length).apply();
	}
	
	public int getVerifyCodeValidLength()
	{
		// Falls back to 6 until a length has been saved.
		return prefs.getInt("key_verify_code_valid_length", 6);
	}
	
	public void setHasUploadContacts(boolean uploaded)
	{
		prefs.edit().putBoolean("key_has_upload_contacts", uploaded).apply();
	}
	
	public boolean hasUploadContacts()
	{
		return prefs.getBoolean("key_has_upload_contacts", false);
	}
}
