/*
 * Rebuilds a Profile from a Parcel holding a length-prefixed byte array that is parsed as a
 * Bundle2. On a parse exception or an out-of-memory error it returns null instead of throwing.
 */
package com.fendavia.meetin.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendavia.meetin.main.MainActivityManager;

import app.util2.Logger;
import app.model.Bundle2;

final class ProfileCreator implements Parcelable.Creator<Profile> {
	public Profile createProfile(Parcel in) {
		try {
			// The leading int must equal the length of the array that was written.
			// Parcel.readByteArray throws when they differ, and a negative length throws on
			// allocation; both are caught below.
			byte[] list = new byte[in.readInt()];
			in.readByteArray(list);
			return new Profile(Bundle2.parseFrom(list));
		} catch (Exception e) {
			Logger.logException(e);
		} catch (OutOfMemoryError oom) {
			MainActivityManager.getInstance().handleOutOfMemory(oom);
		}
		return null;
	}

	public Profile[] newProfileArray(int size) {
		return new Profile[size];
	}

	@Override
	public Profile createFromParcel(Parcel source) {
		return createProfile(source);
	}

	@Override
	public Profile[] newArray(int size) {
		return newProfileArray(size);
	}
}
