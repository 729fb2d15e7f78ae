/*
 * Draws an on/off switch made of a thumb view inside a FrameLayout whose background shows the
 * state. A click toggles checked, and the change slides the thumb for 100 ms.
 * SwitchAnimatorListener then calls updateThumbLayout to pin the thumb by gravity, clears
 * animating and notifies the listener. checked flips when the animation starts, but the listener
 * hears of it only at the end. Changes requested while the thumb is moving are dropped.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.R;

public class SwitchButton extends FrameLayout implements View.OnClickListener {

	/**
	 * Flipped before the animation starts, so isChecked already reports the new state during the
	 * slide.
	 */
	boolean checked = false;

	private View thumb = null;

	private int backgroundWidth = 0;
	private int thumbWidth = 0;

	/**
	 * True from animateThumb until SwitchAnimatorListener's end callback; while it is true, no new
	 * state change is accepted.
	 */
	boolean animating = false;
	OnCheckedChangeListener checkedChangeListener = null;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Sizes this view to the background dimensions with a top margin and starts it on the closed
	 * background. It also reads the widths that animateThumb uses for the travel distance.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.switch_button, this);
		backgroundWidth = getResources().getDimensionPixelSize(R.dimen.switch_button_bkg_width);
		FrameLayout.LayoutParams lp = new LayoutParams(backgroundWidth, getResources().getDimensionPixelSize(R.dimen.switch_button_bkg_height));
		lp.topMargin = getResources().getDimensionPixelSize(R.dimen.switch_button_layout_margin_top);
		setLayoutParams(lp);
		setBackgroundResource(R.drawable.switch_close_bkg);

		backgroundWidth = getResources().getDimensionPixelSize(R.dimen.switch_button_bkg_width);
		thumbWidth = getResources().getDimensionPixelSize(R.dimen.switch_button_width);

		thumb = findViewById(R.id.switch_button_btn);
		setOnClickListener(this);
	}

	public void setChecked(boolean checked) {
		setCheckedWithAnimation(checked, true);
	}

	/**
	 * Ignores a request equal to the current state or one arriving while the thumb is still
	 * moving. notify decides whether the listener hears of this change.
	 */
	public void setCheckedWithAnimation(boolean checked, boolean notify) {
		if (this.checked != checked) {
			if (!animating) {
				this.checked = checked;
				animateThumb(checked, notify);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	/**
	 * Clears the animation offset and places the thumb by gravity instead: on the right with a
	 * margin when checked, on the left otherwise, with the matching background. Because the
	 * resting position comes from layout rather than translation, it survives later layouts.
	 */
	final void updateThumbLayout() {
		FrameLayout.LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
		thumb.setTranslationX(0);
		if (checked) {
			setBackgroundResource(R.drawable.switch_open_bkg);
			lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.switch_button_margin_right);
		} else {
			setBackgroundResource(R.drawable.switch_close_bkg);
			lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			lp.rightMargin = 0;
		}
		requestLayout();
	}

	/**
	 * The thumb travels the free width, starting from its current gravity position. For example, a
	 * 50px background and a 28px thumb move it 22px right when checking or 22px left when
	 * unchecking.
	 */
	private void animateThumb(boolean animationDirection, boolean notify) {
		animating = true;

		ObjectAnimator animTranslateX;
		if (animationDirection) {
			animTranslateX = ObjectAnimator.ofFloat(thumb, "translationX", 0, backgroundWidth - thumbWidth);
		} else {
			animTranslateX = ObjectAnimator.ofFloat(thumb, "translationX", 0, -(backgroundWidth - thumbWidth));
		}

		AnimatorSet animationSet = new AnimatorSet();
		animationSet.playTogether(animTranslateX);
		animationSet.setDuration(100);

		animationSet.addListener(new SwitchAnimatorListener(this, notify));
		animationSet.start();
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Goes through setChecked, so a toggle always notifies and is ignored while the thumb is
	 * moving.
	 */
	public void toggle() {
		if (checked) {
			setChecked(false);
		} else {
			setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		toggle();
	}
}
