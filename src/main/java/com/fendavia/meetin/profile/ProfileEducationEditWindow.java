/*
 * Page for adding or editing one education record. The constructor reads the record and the
 * delete-button flag from the arguments, then sets the title and buttons for add or modify mode.
 * The edit view reports taps through EducationEditActions, which open picker pages or dialogs
 * whose listeners write back into editView. Save and delete both end in notifyResult, which hands
 * the edited record, or null for a deletion, to the listener set with setResultListener. Dialogs
 * are created on first use, reused afterwards, and dismissed when the page hides.
 */
package com.fendavia.meetin.profile;

import android.app.Dialog;

import com.lorlerex.ui.YearRangeDialog;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.register.AutoInputDialog;
import com.fendavia.meetin.register.RegisterListPage;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.HashMap;

import app.util2.Logger;
import app.model.SettingsRecord;
import app.base.ResourceHelper;

public class ProfileEducationEditWindow extends BasePage implements EducationEditActions {

	/** 视图控件 */
	ProfileEducationEditView editView = null;

	public ProfileEducationEditWindow(HashMap<String, Object> arguments) {
		pageId.pageType = 23;

		editView = new ProfileEducationEditView(getContext());
		SettingsRecord data = null;
		boolean showDelete = false;
		// Only a SettingsRecord under this key switches to modify mode. Anything else, including
		// null, leaves data null and the delete button hidden.
		if (arguments.get("BUNDLE_KEY_EDU_ITEM") instanceof SettingsRecord) {
			// A missing flag defaults to showing the delete button.
			showDelete = (arguments.get("BUNDLE_KEY_SHOW_DELETE_BTN") == null ||
					(Boolean) arguments.get("BUNDLE_KEY_SHOW_DELETE_BTN"));
			data = (SettingsRecord) arguments.get("BUNDLE_KEY_EDU_ITEM");
		}
		editView.init(data, showDelete, this);

		// Add mode gets the add title and a done button; modify mode gets the modify title and a
		// save button.
		String title = ResourceHelper.getString(data != null ? R.string.profile_edit_education_modify_title : R.string.profile_edit_education_list_title_add);
		pageConfig = PageParam.create(editView, 1, title, 1, true);
		pageConfig.getLeftItem().title = ResourceHelper.getString(R.string.cancel);
		pageConfig.getRightItem().title = ResourceHelper.getString((data != null ? R.string.save : R.string.done));
	}

	/**
	 * Stays null until set, in which case notifyResult only logs.
	 */
	private EducationResultListener resultListener = null;
	public void setResultListener(EducationResultListener listener) {
		resultListener = listener;
	}

	@Override
	public void onHide() {
		if (confirmDialog != null) {
			// Closes any dialog still open so that none outlives the page.
			confirmDialog.dismiss();
		}
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
		if (pickerDialog != null) {
			pickerDialog.dismiss();
		}
		super.onHide();
	}

	/* 关闭时的处理 */
	@Override
	public boolean onWindowHidden(TitleBarButton titleBarButton) {
		return handlesBack();
	}

	/* 保存处理 */
	@Override
	public boolean onContactClick(TitleBarButton titleBarButton) {
		// Invalid input keeps the page open, and valid but unchanged input just closes it. A
		// changed record goes to notifyResult, which does not close the page itself.
		if (editView.validate()) {
			if (editView.isModified()) {
				notifyResult(false);
			} else {
				getPageManager().closeTopPage(true);
			}
		}
		// The click is always consumed, whatever the outcome.
		return true;
	}

	/* 返回事件 */
	@Override
	public boolean handlesBack() {
		// Unsaved changes need confirmation in the quit dialog before the page is left.
		if (editView.isModified()) {
			showQuitDialog(R.string.profile_edit_quit_warning_dialog_title,
					R.string.profile_edit_quit_warning_dialog_msg,
					R.string.cancel, R.string.ok);
		} else {
			getPageManager().closeTopPage(true);
		}
		return true;
	}

	@Override
	public void initView() {
		setGestureMode((byte) 0);
	}

	/* 显示学校选择界面 */
	@Override
	public void onSchoolClick(String value) {
		AutoInputDialog page = (AutoInputDialog)NotificationNavigator.createPage(30,
																						 "BUNDLE_KEY_HINT",
																						 ResourceHelper.getString(R.string.profile_edit_choose_school_page_hint),
																						 "BUNDLE_KEY_DEFAULT_VALUE",
																						 value);
		// SchoolSelectListener writes the pick into editView.
		page.setListener(new SchoolSelectListener(this));
	}

	/* 显示专业选择界面 */
	@Override
	public void onMajorClick(String value) {
		AutoInputDialog page = (AutoInputDialog)NotificationNavigator.createPage(31,
																						 "BUNDLE_KEY_HINT",
																						 ResourceHelper.getString(R.string.profile_edit_choose_major_page_hint),
																						 "BUNDLE_KEY_DEFAULT_VALUE",
																						 value);
		page.setListener(new MajorSelectListener(this));
	}

	/* 显示学位选择界面 */
	@Override
	public void onDegreeClick(String value) {
		RegisterListPage page = (RegisterListPage)NotificationNavigator.createPage(32);
		page.setListener(new DegreeSelectListener(this));
	}

	/* 显示时间选择界面 */
	@Override
	public void onDateSelected(int start, int end) {
		showPicker(start, end);
	}

	/* 显示删除界面 */
	@Override
	public void onDeleteClick() {
		showDeleteDialog(R.string.note,
				R.string.profile_edit_delete_warning_dialog_msg,
				R.string.cancel, R.string.ok);
	}

	/** 返回数据 */
	void notifyResult(boolean isDeleted) {
		if (resultListener != null) {
			// A deletion sends null. WorkSaveListener, for example, then removes the previous item
			// and adds nothing.
			resultListener.onResult(isDeleted ? null : editView.getSubmitData());
		} else {
			// Without a listener the result is only logged and dropped.
			Logger.log("没有返回结果 mListener is null");
		}
	}

	/** 显示弹框 */
	private Dialog confirmDialog = null;
	private void showQuitDialog(int title, int content, int left, int right) {
		// Built once with the first call's arguments. Later calls reuse it and ignore new title
		// and text ids; the same holds for the delete dialog below.
		if (confirmDialog == null) {
			confirmDialog = DialogHelper.buildTwoButtonDialog(getContext(), title, content, left, right, new QuitDialogListener(this));
		}
		confirmDialog.show();
	}

	private Dialog deleteDialog = null;
	private void showDeleteDialog(int title, int content, int left, int right) {
		if (deleteDialog == null) {
			deleteDialog = DialogHelper.buildTwoButtonDialog(getContext(), title, content, left, right, new DeleteConfirmListener(this));
		}
		deleteDialog.show();
	}

	/* 时间选择弹框 */
	private YearRangeDialog pickerDialog = null;
	private void showPicker(int start, int end) {
		if (pickerDialog == null) {
			pickerDialog = new YearRangeDialog(getContext(), new DatePickListener(this));
		}
		// (0, 0) means no range yet, so the picker keeps the range it already has.
		if (start != 0 || end != 0) {
			pickerDialog.setYearRange(start, end);
		}
		pickerDialog.show();
	}
}
