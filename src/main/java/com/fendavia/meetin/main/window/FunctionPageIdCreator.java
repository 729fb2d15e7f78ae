/*
 * Rebuilds FunctionPageId objects from a Parcel, reading the page type as an int and then the tag
 * as a string; that order must match the order in which they were written.
 */
package com.fendavia.meetin.main.window;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * FunctionPageId convert operator
 */
final class FunctionPageIdCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		return readFromParcel(in);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newFunctionPageIdArray(size);
	}

	public FunctionPageId readFromParcel(Parcel dest)
	{
		FunctionPageId pageId = new FunctionPageId();
		pageId.pageType = dest.readInt();
		pageId.pageTag = dest.readString();
		return pageId;
	}

	public FunctionPageId[] newFunctionPageIdArray(int size)
	{
		return new FunctionPageId[size];
	}

}
