/*
 * Flashes a warning on a TextView by animating a color from the warning color back to the view's
 * own color. showWarning blanks the text, puts the warning text in the hint and animates the hint
 * color. hideWarning instead puts the warning text in the text itself and animates the text color.
 * Each saves the originals before starting, and the matching listener restores them when its
 * animation ends; cancelAnimations stops both and restores at once.
 */
package com.fendavia.meetin.ui.widget;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.animation.ColorTransitionAnimation;
import com.fendavia.meetin.ItemStyleables;
import com.fendavia.meetin.utils.FormatUtils;

/**
 * TextView、EditText的包装类，调用showWarning()会以提示色显示提示信息，如输入框不能为空等
 */
public class WarningTextHelper {

	/**
	 * Read directly by HintColorUpdater and TextColorUpdater to apply each color step.
	 */
	TextView textView;

	/**
	 * Red unless the attributes or setWarningTextColor supply another color.
	 */
	private int warningColor = Color.RED;

	private String warningText = null;

	private CharSequence originalHint = null;
	private CharSequence originalText = null;

	private int originalHintColor;
	private int originalTextColor;

	private ColorTransitionAnimation hintAnimation = null;
	private ColorTransitionAnimation textAnimation = null;

	public WarningTextHelper(TextView textView, AttributeSet attrs) {
		this.textView = textView;
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		// 获取所有属性,TypedArray是一个数组容器，用来存放从AttributeSet获得的属性值
		TypedArray array = textView.getContext().obtainStyledAttributes(attrs, ItemStyleables.warningTextView);

		warningColor = array.getColor(0, warningColor);
		warningText = array.getString(1);
		array.recycle();
	}

	public void setWarningText(String warningText) {
		this.warningText = warningText;
	}

	public void setWarningTextColor(int color) {
		this.warningColor = color;
	}

	public void showWarning() {
		// A call while the hint animation is still running is ignored, so the originals saved by
		// the first call are not overwritten with warning values.
		if (hintAnimation==null || !hintAnimation.isAnimating()) {
			originalHintColor = textView.getCurrentHintTextColor();
			originalHint = textView.getHint();
			originalText = textView.getText();

			// Clearing the text makes the hint, and so the warning, visible.
			textView.setText(null);
			// 当warningText不为空时，显示提示文字，否则显示输入法提示文字和颜色
			if (!TextUtils.isEmpty(warningText)) {
				textView.setHint(warningText);
			}

			// Runs from warningColor back to the saved hint color, so the warning fades out.
			hintAnimation = new ColorTransitionAnimation(new HintColorUpdater(this), warningColor, originalHintColor);
			hintAnimation.setAnimationListener(new HintAnimationListener(this));
			textView.startAnimation(hintAnimation);
		}
	}

	public void hideWarning() {
		// The same guard as in showWarning keeps the saved text color from being replaced by the
		// warning color mid-animation.
		if (textAnimation==null || !textAnimation.isAnimating()) {
			originalTextColor = textView.getCurrentTextColor();
			originalText = textView.getText();

			// 当warningText不为空时，显示提示文字颜色
			if (!TextUtils.isEmpty(warningText)) {
				textView.setText(warningText);
			}

			textAnimation = new ColorTransitionAnimation(new TextColorUpdater(this), warningColor, originalTextColor);
			textAnimation.setAnimationListener(new TextAnimationListener(this));
			textView.startAnimation(textAnimation);
		}

	}

	/**
	 * Puts the hint back only if it still shows the warning text, so a hint changed in the
	 * meantime is kept.
	 */
	final void restoreHint() {
		hintAnimation = null;
		textView.setHintTextColor(originalHintColor);
		if (textView.getHint() != null && FormatUtils.isSameText(warningText, textView.getHint().toString())) {
			textView.setHint(originalHint);
		}

		// 判断textView是否存有内容，如果有则不会恢复原内容
		if(TextUtils.isEmpty(textView.getText().toString())){ 
			textView.setText(originalText);

		}

	}

	final void restoreTextColor() {
		textAnimation = null;
		textView.setTextColor(originalTextColor);

		if (FormatUtils.isSameText(warningText, textView.getText().toString())) {
			textView.setText(originalText);
		}
	}

	/**
	 * Removing the listener before cancel means restoration runs once, directly here, rather than
	 * a second time from an end callback.
	 */
	public void cancelAnimations() {
		if (hintAnimation != null) {
			hintAnimation.setAnimationListener(null);
			hintAnimation.cancel();
			restoreHint();
		}
		if (textAnimation != null) {
			textAnimation.setAnimationListener(null);
			textAnimation.cancel();
			restoreTextColor();
		}
	}
}
