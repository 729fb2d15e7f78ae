/*
 * Extends the arrow row with an optional icon on the label's left, read from attribute 18, and an
 * optional label left margin from attribute 19. Because super.applyAttributes runs first, the
 * arrow is already on the label when the icon is added, and setleftDrawable keeps it.
 */
package com.fendavia.meetin.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fendavia.meetin.ItemStyleables;

import app.base.ResourceHelper;

import app.util2.ViewUtils;

/**
 * 左边带 icon，右边带箭头的条目
 */
public class LeftIconSubPageInfoItem extends SubPageInfoItem {
  public LeftIconSubPageInfoItem(Context context) {
    super(context);
  }

  public LeftIconSubPageInfoItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void applyAttributes(AttributeSet attrs) {
    super.applyAttributes(attrs);

    TypedArray attrArray = getContext().obtainStyledAttributes(attrs, ItemStyleables.infoItem);
    Drawable dr = attrArray.getDrawable(18);
    if (dr != null) {
      setleftDrawable(dr);
    }

    int margin = attrArray.getDimensionPixelSize(19, -1);
    if (margin != -1) {
      ViewUtils.setMargins(label, margin, -1, -1, -1);
    }

    attrArray.recycle();
  }

  /**
   * 
   * 摘要：设置左边的icon
   * @param redId
   * @see #setleftDrawable(Drawable)
   */
  public void setleftDrawable(int redId) {
    setleftDrawable(ResourceHelper.getDrawable(redId));
  }

  /**
   * 摘要：设置左边的icon
   * @param dr
   */
  public void setleftDrawable(Drawable dr) {
    if (dr != null) {
      // setCompoundDrawables draws each drawable at its own bounds, so they are set to the
      // intrinsic size first; a null drawable clears the left slot while the other three slots are
      // copied back unchanged.
      dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
    }
    Drawable[] current = label.getCompoundDrawables();
    label.setCompoundDrawables(dr, current[1], current[2], current[3]);
  }

}
