package com.fendavia.meetin;

/**
 * The declare-styleables of res/values/attrs.xml that the item views read by position.
 */
public final class ItemStyleables {
    public static final int[] infoItem = R.styleable.infoItem;
    public static final int[] roundProgressBar = R.styleable.roundProgressBar;
    public static final int[] warningTextView = R.styleable.warningTextView;
}
