/*
 * Inflates a layout into this FrameLayout, then looks up a SpaTextView for the main content and a
 * BadgeView by ID. The content's text, size and colour come from the badgeView attributes, and the
 * badge then re-reads the same attributes. A badge number can be set with a scale-up pop-in
 * animation.
 */
package com.lorlerex.ui.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlerex.ui.SpaTextView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import app.resources.BadgeResLayout;
import app.resources.BadgeResStyleable;
import app.resources.IdResources;

import app.util2.ViewUtils;

/**
 * 带有角标的TextView
 *
 */
public class BadgeTextView extends FrameLayout {

    private SpaTextView textView;
    private BadgeView badgeView;

    public BadgeTextView(Context context) {
        // Both shorter constructors chain into the three-argument one, with a default style of 0.
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        // The layout must contain text_badge_content as a SpaTextView and text_badge_text_view as
        // a BadgeView, or the casts and lookups below fail.
        LayoutInflater.from(getContext()).inflate(BadgeResLayout.textview_badge, this);
        textView = (SpaTextView) findViewById(IdResources.text_badge_content);
        TypedArray a = getContext().obtainStyledAttributes(attrs, BadgeResStyleable.badgeView);
        // If the attribute is absent, the text is null and TextView shows it as empty.
        String content = a.getString(BadgeResStyleable.badgeView_badgeContent);
        textView.setText(content);
        // -1 and 0 are "not set" markers. The layout's size and colour stay unless the attribute
        // gives a value, so a transparent colour (0) cannot be set this way.
        int contentSize = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeContentSize, -1);
        if(contentSize != -1)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        int contentColor = a.getColor(BadgeResStyleable.badgeView_badgeContentColor, 0);
        if(contentColor != 0)
            textView.setTextColor(contentColor);
        a.recycle();
        badgeView = (BadgeView) findViewById(IdResources.text_badge_text_view);
        // After inflation the parent replaces the badge's params with ones built from the layout
        // XML, which drops the margins set in its constructor. This second call reapplies the
        // size, colour, background, margins and visibility from this container's attrs. Without
        // badgeTextIsShow, the badge ends up GONE.
        badgeView.initFromAttributes(attrs);
    }

    public TextView getContentView() {
        return textView;
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }

    public void setBadgeNumber(int number){
        setBadgeNumberAnimated(number, false);
    }

    public void setBadgeNumberAnimated(int number, boolean isAnimation){
        // The number is set before the animation, so a value of 0 or less hides the badge and the
        // animation still runs on the hidden view.
        badgeView.setBadgeNumber(number);
        // 缩放动画
        if(isAnimation){
            AnimatorSet set = new AnimatorSet();
            // Both axes scale from 0 to 1 together over 500 ms, so the badge grows out of its
            // pivot point.
            ObjectAnimator xAnimator = ObjectAnimator.ofFloat(badgeView, "scaleX", 0,1);
            ObjectAnimator yAnimator = ObjectAnimator.ofFloat(badgeView, "scaleY", 0,1);
            set.playTogether(xAnimator, yAnimator);
            set.setDuration(500);
            // 设置动画效果为过冲插值器，先超过目标值再回落。
            set.setInterpolator(new OvershootInterpolator(4));
            set.start();
        }
    }

    public void setBadgeText(String text){
        badgeView.setBadgeText(text);
    }

    public void setBadgeLayoutGravity(int gravity){
        LayoutParams params = (LayoutParams) badgeView.getLayoutParams();
        params.gravity = gravity;
    }
    
    public int getTextWidth(){
        // Measures the current content string with the TextView's paint and its text size
        // truncated to whole pixels.
        return ViewUtils.measureTextWidth(textView.getText().toString(), textView.getPaint(), (int) textView.getTextSize());
    }
}
