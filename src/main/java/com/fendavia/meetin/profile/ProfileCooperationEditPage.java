/*
 * Edits the supply and requires texts held in a ProfileCooperationEditView. The right title-bar
 * item hands both strings to the listener once the keyboard is hidden. Back and window hiding show
 * a reused two-button warning dialog only when the view reports changes, and that dialog is
 * dismissed when the page hides.
 */
package com.fendavia.meetin.profile;

import android.app.Dialog;
import android.text.TextUtils;

import app.base.ResourceHelper;

import com.lorlerex.ui.KeyboardStateMonitor;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.HashMap;

public class ProfileCooperationEditPage extends BasePage {

	private ProfileCooperationEditView editView = null;
	/**
	 * Package-visible so ProfileCooperationSubmitTask can read it; while it is null, submitted
	 * values are dropped.
	 */
	ProfileCooperationListener listener = null;
	private Dialog quitDialog = null;

	@SuppressWarnings("unchecked")
	public ProfileCooperationEditPage(HashMap<String, Object> bundle) {

		pageId.pageType = 52;

		editView = new ProfileCooperationEditView(getContext());
		if (bundle != null) {
			// setValues takes requires first, then supply.
			editView.setValues(
					(String) bundle.get("BUNDLE_KEY_DEFAULT_REQUIRES"),
					(String) bundle.get("BUNDLE_KEY_DEFAULT_SUPPLY"));
		}

		pageConfig = PageParam.create(editView,
				2,
				ResourceHelper.getString(R.string.profile_edit_cooperation_title),
				1, true);
		pageConfig.getRightItem().title = ResourceHelper
				.getString(R.string.done);
	}

	public void setListener(ProfileCooperationListener listener) {
		this.listener = listener;
	}

	@Override
	public void initView() {

		setGestureMode((byte) 0);
	}

	@Override
	public boolean onWindowHidden(TitleBarButton leftBtn) {

		// Hiding the window goes through the same change check as the back key.
		return handlesBack();
	}

	@Override
	public boolean onContactClick(TitleBarButton leftBtn) {
		// Both getters are read at tap time, so the task later reports the text as it was when the
		// button was pressed.
		submitValues(editView.getSupply(), editView.getRequires());
		return true;
	}

	@Override
	public boolean handlesBack() {

		if (editView.hasChanged()) {

			showQuitDialog(
					R.string.profile_edit_quit_warning_dialog_title,
					R.string.profile_edit_quit_warning_dialog_msg,
					R.string.cancel, R.string.ok);
		} else {
			KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(
					new RepeatTask(1, getPageManager()));
		}
		// Always true: back is consumed whether the warning dialog shows or the page closes
		// itself.
		return true;
	}

	@Override
	public void onShow() {

		// Focus moves to the supply field only when requires is empty.
		if (TextUtils.isEmpty(editView.getRequires())) {
			editView.focusSupplyEdit();
		}
		super.onShow();
	}

	@Override
	public void onHide() {
		if (quitDialog != null) {
			quitDialog.dismiss();
		}
		super.onHide();
	}

	public void submitValues(String supply, String requires) {
		KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(
				new ProfileCooperationSubmitTask(this, supply, requires));
	}

	private void showQuitDialog(int titleId, int messageId, int btnLeft,
			int btnRight) {
		// Built on first use and reused afterwards; its listener closes the top page.
		if (quitDialog == null) {
			quitDialog = DialogHelper.buildTwoButtonDialog(getContext(),
					titleId, messageId, btnLeft, btnRight,
					new ProfileCooperationQuitListener(this));
		}
		quitDialog.show();
	}
}
