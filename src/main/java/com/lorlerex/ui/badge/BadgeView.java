/*
 * A TextView used as a badge. It sets its own FrameLayout params, background, text colour and
 * size, margins and visibility from the badgeView attributes. Numbers are capped at maxNumber with
 * a "+" suffix. Empty text hides the badge, and three preset styles set the background and
 * sometimes a fixed size. The margin and size setters change getLayoutParams in place. The margin
 * setters need MarginLayoutParams, which initFromAttributes provides when there are none.
 */
package com.lorlerex.ui.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.BadgeResDrawable;
import app.resources.BadgeResStyleable;
import app.resources.ColorResources;
import app.resources.DimenResources;

import app.base.BaseEngine;
import app.base.ResourceHelper;

import app.util2.ViewUtils;

/**
 * 角标功能的TextView
 *
 */
public class BadgeView extends TextView {
    /**
     * These are the default resources used when attributes are missing. setBadgeStyle(1) also uses
     * the background.
     */
    public static final int badgeBackgroundRes = BadgeResDrawable.badge;
    public static final int defaultTextColorRes = ColorResources.badge_text_color;
    public static final int defaultTextSizeRes = DimenResources.badge_text_size;
    public static final int defaultTextHeightRes = DimenResources.badge_text_height;

    // 最大显示数字
    private int maxNumber = 99;

    public BadgeView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            BaseEngine.createInstance(getContext());
        }
        initFromAttributes(attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            BaseEngine.createInstance(getContext());
        }
        initFromAttributes(attrs);
    }

    public void initFromAttributes(AttributeSet attrs) {
        // Params are usually still null during construction, so FrameLayout params are created
        // here. When the method is called again after inflation, the params the parent attached
        // are kept.
        if (getLayoutParams() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            setLayoutParams(params);
        }
        setGravity(Gravity.CENTER);
        if (isInEditMode()) {
            // The editor preview uses fixed values: 19 dp height, 13 dp text, white text and zero
            // margins. The background and visibility are left untouched.
            getLayoutParams().height = (int) ViewUtils.dpToPx(19);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(13));
            setTextColor(0xffffffff);
            setTopMargin(0);
            setRightMargin(0);
            setBottomMargin(0);
            setLeftMargin(0);
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, BadgeResStyleable.badgeView);
            int redDotRes = a.getResourceId(BadgeResStyleable.badgeView_badgeTextBkg, badgeBackgroundRes);
            int textColor = a.getColor(BadgeResStyleable.badgeView_badgeTextColor, getResources().getColor(defaultTextColorRes));
            int textSize = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeTextSize,
                    getResources().getDimensionPixelSize(defaultTextSizeRes));
            // When this is false, the height is fixed from badge_text_height. When it is true, the
            // current height is kept, which is WRAP_CONTENT if the params were created above.
            boolean isAutoWidth = a.getBoolean(BadgeResStyleable.badgeView_badgeTextWrapContent, false);
            int topMargin = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeTextMarginTop, 0);
            int rightMargin = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeTextMarginRight, 0);
            int bottomMargin = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeTextMarginBottom, 0);
            int leftMargin = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeTextMarginLeft, 0);
            // The badge is hidden unless badgeTextIsShow is true.
            boolean isShow = a.getBoolean(BadgeResStyleable.badgeView_badgeTextIsShow, false);
            a.recycle();
            // 不自适应时使用默认高度
            if (!isAutoWidth) {
                getLayoutParams().height = getResources().getDimensionPixelSize(defaultTextHeightRes);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setBackgroundResource(redDotRes);
            setTextColor(textColor);
            setTopMargin(topMargin);
            setRightMargin(rightMargin);
            setBottomMargin(bottomMargin);
            setLeftMargin(leftMargin);
            setVisibility(isShow ? VISIBLE : GONE);
        }
    }
    
    public void setBadgeHeight(int h){
        getLayoutParams().height = h;
    }
    
    public void setBadgeWidth(int w){
        getLayoutParams().width = w;
    }

    public void setTopMargin(int topMargin) {
        // This cast works because FrameLayout.LayoutParams extends MarginLayoutParams. Like the
        // other margin setters, it requests no layout.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.topMargin = topMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.bottomMargin = bottomMargin;
    }

    public void setLeftMargin(int leftMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.rightMargin = rightMargin;
    }

    public void setBadgeNumber(int number){
        // For a number of 0 or less, the badge is hidden and its old text is kept. With maxNumber
        // 99, a value of 5 shows "5", 99 shows "99", and 100 shows "99+".
        if (number <= 0) {
            setBadgeVisible(false);
        } else {
            setBadgeVisible(true);
            if (number > maxNumber) {
                setText(maxNumber + "+");
            } else {
                setText(number + "");
            }
        }
    }

    public void setBadgeVisible(boolean visible){
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBadgeStyle(int style){
        // Style 0 is a no-text dot and style 2 is a warning mark. Both set a square size from a
        // dimension resource. Style 1 only restores the default background and keeps whatever size
        // was set before. Any other value changes nothing.
        switch (style) {
            case 0:
                setBackgroundResource(BadgeResDrawable.badge_no_text);
                int noTextBadgeSize = ResourceHelper.getDimensionPixelSize(DimenResources.badge_no_text_size);
                setBadgeWidth(noTextBadgeSize);
                setBadgeHeight(noTextBadgeSize);
                setBadgeVisible(true);
                break;
            case 1:
                setBackgroundResource(badgeBackgroundRes);
                setBadgeVisible(true);
                break;
            case 2:
                setBackgroundResource(BadgeResDrawable.badge_warning);
                int warningSize = ResourceHelper.getDimensionPixelSize(DimenResources.badge_warning_size);
                setBadgeWidth(warningSize);
                setBadgeHeight(warningSize);
                setBadgeVisible(true);
                break;
        }
    }

    public void setBadgeText(String text){
        // Null or empty text hides the badge without clearing the text it already shows.
        if (TextUtils.isEmpty(text)) {
            setBadgeVisible(false);
        } else {
            setBadgeVisible(true);
            setText(text);
        }
    }

    /**
     * 设置最大显示的角标数字
     */
    public void setMaxNumber(int max){
        // Only later setBadgeNumber calls use the new cap. The text already shown is not updated.
        maxNumber = max;
    }
}
