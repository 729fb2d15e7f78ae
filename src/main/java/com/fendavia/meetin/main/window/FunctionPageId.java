/*
 * Identifies a page by an integer type plus an optional tag and can travel in a Parcel. Two ids
 * are equal when both type and tag match, while isType compares the type alone. toString looks up
 * a constant name for the type in Placeholder.
 */
package com.fendavia.meetin.main.window;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Placeholder;
import app.resources.ErrorReporter;
import com.fendavia.meetin.utils.FormatUtils;

public class FunctionPageId implements Parcelable
{
    /**
     * 0 is the unset default, and PageManager.addPage reports any page that keeps it.
     */
    public int pageType = 0;
    public String pageTag = null;
    public static final Parcelable.Creator<FunctionPageId> CREATOR = new FunctionPageIdCreator();


    public FunctionPageId()
    {

    }

    public FunctionPageId(int pageType)
    {
        this.pageType = pageType;
    }

    public FunctionPageId(int pageType, String pageTag)
    {
        this.pageType = pageType;
        this.pageTag = pageTag;
    }

    @Override
    public String toString()
    {
        return ErrorReporter.getInstance().getConstantName(pageType, Placeholder.class) + " " + pageTag;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // FunctionPageIdCreator must read back the int and then the string, in this order.
        dest.writeInt(pageType);
        dest.writeString(pageTag);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof FunctionPageId))
        {
            return false;
        }
        FunctionPageId otherObj = (FunctionPageId) obj;
        if ((otherObj.pageType == pageType) && (FormatUtils.isSameText(otherObj.pageTag, pageTag)))
        {
            return true;
        }
        return false;
    }

    public boolean isType(int type)
    {
        return pageType == type;
    }
}
