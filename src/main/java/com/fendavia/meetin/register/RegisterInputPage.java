/*
 * Single-field text input page whose title, length limit, keyboard type and display mode come from
 * the page type passed in. Extra data may preset the value and hint, and may allow an empty
 * result. Each text change clears the format warning and recomputes whether Done is enabled. A
 * confirmed value is checked against the email, phone or length rules, then sent as an
 * InputResultItem to the listener once the keyboard is hidden. Going back with changes asks for
 * confirmation, and that dialog then closes the page.
 */
package com.fendavia.meetin.register;

import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;

import app.base.ResourceHelper;

import com.lorlerex.ui.KeyboardStateMonitor;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.profile.RepeatTask;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.utils.DialogHelper;
import com.fendavia.meetin.utils.FormatUtils;

import java.util.HashMap;

public class RegisterInputPage extends BasePage implements RegisterInputListener {
	
	private RegisterAutoInputView inputView = null;
	ItemPickListener listener = null;
	/**
	 * When true, an empty value is accepted and Done stays enabled with no text; it is set from
	 * the BUNDLE_KEY_ACCEPT_RETURN_NULL extra.
	 */
	private boolean acceptEmpty = false;
	private Dialog confirmDialog = null;
	
	public RegisterInputPage(int itemType, HashMap<String, Object> exData) {
		pageId.pageType = itemType;
		inputView = new RegisterAutoInputView(getContext());
		
		String hint = null;
		String defaultValue = null;
		String pageTitle = null;
		
		// Each case sets the title and input limits for one field type; types not listed keep the
		// view's defaults and a null title.
		switch (pageId.pageType) {
		case 45: 
			pageTitle = ResourceHelper.getString(R.string.profile_edit_contact_phone_title);
			// Only type 45 turns on phone number formatting.
			inputView.setEnableFormatPhoneNumber(true);
			inputView.setShowRestTips(false);
			inputView.applyMode(false, false);
			inputView.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 47: 
			pageTitle = ResourceHelper.getString(R.string.profile_edit_contact_qq_title);
			inputView.setShowRestTips(false);
			inputView.applyMode(false, false);
			inputView.setEditTextMaxLength(40);
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 48:
			pageTitle = ResourceHelper.getString(R.string.profile_edit_contact_office_address_title);
			inputView.setShowRestTips(true);
			// Types 48 and 43 show rest tips, use applyMode(true, true), allow 50 characters and
			// use a multi-line text keyboard; every other case uses applyMode(false, false).
			inputView.applyMode(true, true);
			inputView.setEditTextMaxLength(50);
			inputView.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
			break;
		// Type 46 sets no input type, so the view keeps the type it already had.
		case 46: 
			pageTitle = ResourceHelper.getString(R.string.profile_edit_contact_wechat_title);
			inputView.setShowRestTips(false);
			inputView.applyMode(false, false);
			inputView.setEditTextMaxLength(40);
			break;
		case 42: 
			pageTitle = ResourceHelper.getString(R.string.profile_edit_email_title);
			inputView.setShowRestTips(false);
			inputView.applyMode(false, false);
			inputView.setEditTextMaxLength(40);
			inputView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
			break;
		case 41:
			pageTitle = ResourceHelper.getString(R.string.profile_edit_name_title);
			inputView.setShowRestTips(false);
			inputView.applyMode(false, false);
			inputView.setEditTextMaxLength(10);
			inputView.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT);
			break;
		case 43:
			pageTitle = ResourceHelper.getString(R.string.create_card_add_describe);
			inputView.setShowRestTips(true);
			inputView.applyMode(true, true);
			inputView.setEditTextMaxLength(50);
			inputView.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
			break;
		case 51:
			pageTitle = ResourceHelper.getString(R.string.profile_edit_hometown_title);
			inputView.setShowRestTips(false);
			inputView.applyMode(false, false);
			inputView.setEditTextMaxLength(50);
			inputView.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS | InputType.TYPE_CLASS_TEXT);
			break;
		}
		
		if (exData != null) {
			defaultValue = (String) exData.get("BUNDLE_KEY_DEFAULT_VALUE");
			hint = (String) exData.get("BUNDLE_KEY_HINT");
			// The flag is read only when the key is present, and its value must be a Boolean or
			// the cast fails.
			if (exData.get("BUNDLE_KEY_ACCEPT_RETURN_NULL") != null)acceptEmpty = (Boolean) exData.get("BUNDLE_KEY_ACCEPT_RETURN_NULL");
		}
		inputView.setRegisterAutoInputViewListener(this);
		// An empty default leaves the field unset, so Done starts disabled unless empty results
		// are accepted.
		if (!TextUtils.isEmpty(defaultValue)) inputView.setText(defaultValue);
		inputView.setHint(hint);
		inputView.setShowListView(false);
		pageConfig = PageParam.create(inputView, 2, 
				pageTitle, 1, true);
		pageConfig.getRightItem().title = ResourceHelper.getString(R.string.done);
		// Done starts enabled only if an empty result is allowed or a default value was filled in;
		// updateDoneState applies the same rule while the user types.
		pageConfig.getRightItem().enabled = acceptEmpty || !TextUtils.isEmpty(defaultValue);
	}
	
	public void setListener(ItemPickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void initView() {
		setGestureMode((byte) 0);
	}

	@Override
	public boolean onWindowHidden(TitleBarButton view) {
		return handlesBack();
	}

	@Override
	public boolean onContactClick(TitleBarButton view) {
		// Returns true only when a result was dispatched; if acceptEmpty is false, an empty value
		// does nothing and returns false.
		boolean handles = false;
		final String value = inputView.getInputString();
		if (acceptEmpty || !TextUtils.isEmpty(value)) {
			// Format checks apply only to non-empty text: type 42 needs a valid email, type 45 a
			// valid phone number and type 47 at least 5 characters. For example, type 47 with
			// "1234" shows the warning and returns false, while an empty value with acceptEmpty
			// set goes straight to dispatch.
			if (pageId.pageType == 42 && !TextUtils.isEmpty(value) && !FormatUtils.isValidEmail(value) || 
					pageId.pageType == 45 && !TextUtils.isEmpty(value) && !FormatUtils.isValidPhone(value) ||
					pageId.pageType == 47 && !TextUtils.isEmpty(value) && value.length() < 5) {
				inputView.setWarning(true);
			} else {
				dispatchResult(new InputResultItem(this, value));
				handles = true;
			}
		}
		return handles;
	}

	@Override
	public boolean handlesBack() {
		// Always reports the back press as handled. With edits, the confirmation dialog decides
		// what happens next; otherwise a RepeatTask runs after the keyboard hides.
		if (inputView.isChanged()) showConfirmDialog(R.string.profile_edit_quit_warning_dialog_title, 
				R.string.profile_edit_quit_warning_dialog_msg, R.string.cancel, R.string.ok);
		else KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(new RepeatTask(1, getPageManager()));
		return true;
	}

	@Override
	public void onShow() {
		inputView.hideKeyboard();
		super.onShow();
	}

	@Override
	public void onHide() {
		// Dismisses an open confirmation dialog so it is not left showing after the page hides.
		if (confirmDialog != null) confirmDialog.dismiss();
		super.onHide();
	}

	@Override
	public void onValueChanged(String text) {
		// Only the types that check the format clear their warning on an edit.
		if (pageId.pageType == 42
				|| pageId.pageType == 45
				|| pageId.pageType == 47) {
			inputView.setWarning(false);
		}
		updateDoneState(text);
	}
	
	/**
	 * Recomputes Done from the current text with the constructor's rule and pushes the change to
	 * the title bar.
	 */
	public void updateDoneState(String text) {
		if (pageConfig != null) {
			pageConfig.getRightItem().enabled = acceptEmpty || !TextUtils.isEmpty(text);
			getPageManager().applyTitleBarConfig(pageConfig);
		}
	}

	@Override
	public void onPicked(RegisterListItem result) {
		dispatchResult(result);
	}
	
	public void dispatchResult(RegisterListItem result) {
		// Delivery waits until the soft keyboard is hidden, and the task reads listener only when
		// it runs.
		KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(new ResultDispatchTask(this, result));
	}
	
	private void showConfirmDialog(int titleResId, int msgResId,  
			int btn1ResId, int btn2ResId) {
		// The dialog is built once, with the resources of the first call, and then reused; the
		// arguments of later calls are ignored.
		if (confirmDialog == null)
			confirmDialog = DialogHelper.buildTwoButtonDialog(getContext(), titleResId, msgResId, btn1ResId, btn2ResId,
					new QuitDialogClickListener(this));
		confirmDialog.show();
	}
}
