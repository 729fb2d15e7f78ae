/*
 * These constants let code read badge attributes out of a TypedArray. The array field is passed to
 * obtainStyledAttributes, and each index field then picks one attribute out of the result.
 */
package app.resources;

import com.fendavia.meetin.R;

/**
 * The badgeView declare-styleable of res/values/attrs.xml and its attribute indexes.
 */
public final class BadgeResStyleable {
    /**
     * The index constants below are valid only for a TypedArray obtained with this exact array,
     * because each index is a position inside it.
     */
    public static final int[] badgeView = R.styleable.badgeView;
    /**
     * Each index is a position in badgeView, not an attribute id, and it goes to TypedArray
     * getters such as getString, getColor or getDimension.
     */
    public static final int badgeView_badgeContent = R.styleable.badgeView_badgeContent;
    public static final int badgeView_badgeContentColor = R.styleable.badgeView_badgeContentColor;
    public static final int badgeView_badgeContentSize = R.styleable.badgeView_badgeContentSize;
    public static final int badgeView_badgeImageBkg = R.styleable.badgeView_badgeImageBkg;
    public static final int badgeView_badgeImageHeight = R.styleable.badgeView_badgeImageHeight;
    public static final int badgeView_badgeImageSrc = R.styleable.badgeView_badgeImageSrc;
    public static final int badgeView_badgeImageWidth = R.styleable.badgeView_badgeImageWidth;
    public static final int badgeView_badgeTextBkg = R.styleable.badgeView_badgeTextBkg;
    public static final int badgeView_badgeTextColor = R.styleable.badgeView_badgeTextColor;
    public static final int badgeView_badgeTextIsShow = R.styleable.badgeView_badgeTextIsShow;
    /**
     * The four margin indexes are separate attributes, so each side is read by its own call.
     */
    public static final int badgeView_badgeTextMarginBottom = R.styleable.badgeView_badgeTextMarginBottom;
    public static final int badgeView_badgeTextMarginLeft = R.styleable.badgeView_badgeTextMarginLeft;
    public static final int badgeView_badgeTextMarginRight = R.styleable.badgeView_badgeTextMarginRight;
    public static final int badgeView_badgeTextMarginTop = R.styleable.badgeView_badgeTextMarginTop;
    public static final int badgeView_badgeTextSize = R.styleable.badgeView_badgeTextSize;
    /**
     * This is the last index of the styleable array, so indexes here run from
     * badgeView_badgeContent up to this one.
     */
    public static final int badgeView_badgeTextWrapContent = R.styleable.badgeView_badgeTextWrapContent;
}
