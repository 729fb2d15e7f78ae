/*
 * Full-screen, focusable popup for editing a short introduction of at most 50 characters. The
 * constructor inflates the layout, wires the length filter, text watcher, buttons and
 * outside-touch listener, and pre-fills the text. show places the popup at the bottom and
 * registers a layout listener on the content. The content slides in and out by animating
 * translationY. dismiss only starts the slide-out, while dismissImmediately is what actually
 * closes the window.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.widget.WarningTextView;

import app.util2.ViewUtils;
import app.base.ResourceHelper;

public class IntroduceEditPopup extends PopupWindow {

	/**
	 * Resting translationY of the content once it has slid in, read from resources once for the
	 * class.
	 */
	private static final int bottomSpaceHeight = ResourceHelper.getDimensionPixelSize(R.dimen.introduce_dlg_bottom_animation_space_height);

	/** 用于animation的对象 */
	View contentView = null;
	EditText editText = null;
	WarningTextView restCountView = null;
	/**
	 * Receives the trimmed text on OK. It may be null, in which case OK only closes the popup.
	 */
	StringResultCallback callback = null;

	public IntroduceEditPopup(Context context, String value, StringResultCallback callback) {
		super(context);
		this.callback = callback;
		setBackgroundDrawable(new ColorDrawable(ResourceHelper.getColor(R.color.translucent)));
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		FrameLayout root = (FrameLayout) View.inflate(context, R.layout.profile_introduce_dlg_layout, null);
		contentView = root.findViewById(R.id.profile_introduce_dlg_content);
		editText = (EditText)root.findViewById(R.id.profile_introduce_dlg_edit_content);
		editText.addTextChangedListener(new ProfileTextWatcher(this));
		// Caps the text at 50 characters, the same number updateRestCount subtracts from.
		editText.setFilters(new InputFilter[] { new IntroduceLengthFilter(this, 50) });
		restCountView = (WarningTextView)root.findViewById(R.id.profile_introduce_dlg_rest_count);

		// 预置数据
		if (!TextUtils.isEmpty(value)) {
			editText.setText(value);
			// Puts the cursor after the pre-filled text.
			editText.setSelection(editText.length());
		}

		setContentView(root);
		root.findViewById(R.id.profile_introduce_dlg_cancel).setOnClickListener(new IntroduceCancelListener(this));
		root.findViewById(R.id.profile_introduce_dlg_ok).setOnClickListener(new IntroduceConfirmListener(this));

		root.setOnTouchListener(new IntroduceTouchListener(this));

		// Sets the label for the pre-filled text before anything is typed.
		updateRestCount();
	}

	public void show(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		// contentView has its real height only after layout, and both animateIn and animateOut
		// read that height.
		ViewUtils.addLayoutListener(contentView, new GlobalLayoutListener(this));
	}

	@Override
	public void dismiss() {
		// Does not remove the window; it only starts the slide-out with no delay. Removing the
		// window goes through dismissImmediately.
		animateOut(0);
	}

	protected void animateIn() {
		// Starts the content one full content height down, then moves it to bottomSpaceHeight over
		// 200 ms with a slight overshoot.
		contentView.setTranslationY(contentView.getHeight());

		ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", bottomSpaceHeight);
		animator.setDuration(200);
		animator.setInterpolator(new OvershootInterpolator(1.2f));
		animator.addListener(new ProfileAnimEndListener(this));
		animator.start();
	}

	protected void animateOut(long delay) {
		// Slides the content down by its own height over 200 ms, starting after delay
		// milliseconds.
		ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getHeight());
		animator.setDuration(200);
		animator.setStartDelay(delay);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.addListener(new SettingAnimEndListener(this));
		animator.start();
	}

	protected void updateRestCount() {
		String value = editText.getText().toString().trim();
		int length = value.length();
		// Example: the text "  hello " trims to "hello", so the label shows 45.
		restCountView.setText(String.valueOf(50 - length));
	}

	void stripNewlines(String value) {
		// Example: value "ab\ncd" with the cursor at 4 gives head "abc", so the text becomes
		// "abcd" with the cursor at 3. Nothing changes when no newline is found.
		String target = value.replaceAll("\n", "");
		if (target.length() != value.length()) {
			// value must be the current text, since the cursor index is taken from editText.
			int selectIndex = editText.getSelectionStart();
			String head = value.substring(0, selectIndex).replaceAll("\n", "");
			editText.setText(target);
			editText.setSelection(head.length());
		}
	}

	/** 不带动画直接关闭 */
	void dismissImmediately() {
		// Bypasses the animated override and closes the window at once.
		super.dismiss();
	}
}
