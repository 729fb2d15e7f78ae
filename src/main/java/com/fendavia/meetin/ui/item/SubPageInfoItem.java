/*
 * Adds a trailing arrow to the base item's label as its right compound drawable, and ellipsizes
 * long label text at its end. Attributes 14 to 17 control whether the arrow shows, which drawable
 * it uses, its gap from the text and the label's right margin; setRightDrawable and
 * setRightPadding change the same things afterwards.
 */
package com.fendavia.meetin.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.fendavia.meetin.R;
import com.fendavia.meetin.ItemStyleables;

import app.base.ResourceHelper;

import app.util2.ViewUtils;

/**
 * 右边带箭头的条目基类
 * 
 */
public class SubPageInfoItem extends InfoItemBase {

    /**
     * Resource ids for the fallback arrow, tinted with the colour resource when attribute 15
     * supplies no drawable.
     */
    private static int defaultArrowDrawable = R.drawable.profile_view_item_arrow;
    private static int arrowColorFilter = R.color.info_item_arrow_color_filter;

    public SubPageInfoItem(Context context) {
        super(context);
    }

    public SubPageInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        super.applyAttributes(attrs);
        label.setEllipsize(TextUtils.TruncateAt.END);

        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, ItemStyleables.infoItem);
        // The arrow is on by default; only an explicit false for attribute 14 leaves the right
        // slot empty.
        boolean boolAttr = attrArray.getBoolean(14, true);
        if (boolAttr) {
            Drawable dr = attrArray.getDrawable(15);
            if (dr == null) { // arrow
                dr = ResourceHelper.getTintedDrawable(defaultArrowDrawable, arrowColorFilter);
            }
            setRightDrawable(dr);
        }

        // label arrow padding
        int pad = attrArray.getDimensionPixelSize(16, -1);
        if (pad != -1) {
            label.setCompoundDrawablePadding(pad);
        }
        
        // label right margin
        pad = attrArray.getDimensionPixelSize(17, -1);
        if (pad != -1) {
            ViewUtils.setMargins(label, -1, -1, pad, -1);
        }

        attrArray.recycle();
    }

    /**
     * 摘要：设置右边的icon
     * 
     * @param redId
     * @see #setRightDrawable(Drawable)
     */
    public void setRightDrawable(int redId) {
        setRightDrawable(ResourceHelper.getDrawable(redId));
    }

    /**
     * 摘要：设置右边的icon
     * 
     * @param dr
     */
    public void setRightDrawable(Drawable dr) {
        if (dr != null) {
            // Bounds are set to the intrinsic size because setCompoundDrawables uses existing
            // bounds; the other three slots are copied so only the right one changes.
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
        }
        Drawable[] current = label.getCompoundDrawables();
        label.setCompoundDrawables(current[0], current[1], dr, current[3]);
    }

    /**
     * @param rightDrPadding <0 时不设置
     * @param rightArrowMargin
     *            <0 时不设置
     */
    public void setRightPadding(int rightDrPadding, int rightArrowMargin) {
        // Negative arguments skip that setting, e.g. setRightPadding(-1, 8) leaves the drawable
        // padding and sets only the right margin to 8.
        if (rightDrPadding >= 0) {
            label.setCompoundDrawablePadding(rightDrPadding);
        }
        if (rightArrowMargin >= 0) {
            ViewUtils.setMargins(label, -1, -1, rightArrowMargin, -1);
        }
    }
}
