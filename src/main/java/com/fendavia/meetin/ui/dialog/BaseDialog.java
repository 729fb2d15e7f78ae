/*
 * Dialog base that keeps its window in step with the owning activity: on start and on each focus
 * change it copies the activity's fullscreen flag and sizes the window below the status bar. show
 * and dismiss register and unregister it with DialogManager, which passes activity results to the
 * onActivityResult hook. An animation set through setWindowAnimation is turned off while focus is
 * lost and later put back by WindowAnimationRunnable.
 */
package com.fendavia.meetin.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.fendavia.meetin.R;

import app.util2.DeviceInfo;
import app.util2.WeakHandler;

public class BaseDialog extends Dialog {
	protected Activity activity;
	/**
	 * Holds the resource last given to setWindowAnimation. It is package-visible because
	 * WindowAnimationRunnable reads it back.
	 */
	int animationRes;
	/**
	 * Focus changes turn animations on or off only when this is true, so dialogs that use their
	 * theme's animation are left alone.
	 */
	boolean animationSet = false;

	public BaseDialog(Activity activity) {
		this(activity, R.style.fullscreenDialogTheme);
	}

	public BaseDialog(Activity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
		this.clearWindowFlags();
	}

	private void clearWindowFlags() {
		this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
	}

	public void setWindowAnimation(int animation) {
		this.animationRes = animation;
		this.getWindow().setWindowAnimations(animation);
		this.animationSet = true;
	}

	// Re-applies the window animation shortly after the dialog regains focus
	protected void restoreAnimationDelayed() {
		WeakHandler.postToMainDelayed(new WindowAnimationRunnable(this), 100);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (this.animationSet) {
			if (hasFocus) {
				this.restoreAnimationDelayed();
			} else {
				this.getWindow().setWindowAnimations(0);
			}
		}

		// This runs on every focus change as well as in onStart, so a change to the activity's
		// fullscreen flag is picked up the next time focus moves.
		this.applyLayout();

		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStart() {
		super.onStart();

		this.applyLayout();

	}

	public void applyLayout() {
		this.resizeDialog(this, true);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
	}

	// Follows the activity's fullscreen flag and sizes the dialog below the status bar when it is shown
	public void resizeDialog(Dialog dialog, boolean fullscreen) {
		if (dialog != null) {
			Window window = dialog.getWindow();
			int flags = this.activity.getWindow().getAttributes().flags;
			boolean activityFullscreen = false;
			if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				activityFullscreen = true;
			}
			if (activityFullscreen) {
				window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			int statusBarHeight = activityFullscreen ? 0 : DeviceInfo
					.statusBarHeight();
			// The offset is written into the attribute object before setLayout, and setLayout's
			// attribute update carries it along with the new size.
			window.getAttributes().y = statusBarHeight;

			if (fullscreen) {
				// The width is the shorter screen side and the height is the longer side minus the
				// status bar, whatever the orientation. For example, a 1920x1080 screen with a 72
				// px bar gives 1080 x 1848.
				window.setLayout(
						Math.min(DeviceInfo.screenWidth(),
								DeviceInfo.screenHeight()),
						Math.max(DeviceInfo.screenWidth(),
								DeviceInfo.screenHeight()) - statusBarHeight);

			} else {
				window.setLayout(DeviceInfo.screenWidth(),
						DeviceInfo.screenHeight() - statusBarHeight);
			}

		}

	}

	@Override
	public void show() {
		DialogManager.getInstance().register(this);
		super.show();
	}

	@Override
	public void dismiss() {
		DialogManager.getInstance().unregister(this);
		super.dismiss();
	}

	/**
	 * This is an empty hook that DialogManager.dispatchActivityResult calls while the dialog is
	 * shown. Subclasses override it to receive results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
