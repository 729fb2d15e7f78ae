/*
 * Page 22 for adding or modifying one work record, hosting ProfileWorkEditView and serving its
 * callbacks. Each field picker opens another page through NotificationNavigator and attaches a
 * callback that writes the choice back into view; the year range uses a YearRangeDialog wired to
 * ProgressListener. Saving or confirming deletion ends in finishEdit, which hands listener either
 * the view's submit data or null for a delete; handlesBack, also called from onWindowHidden, shows
 * a confirm dialog on unsaved changes whose listener closes the page.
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

import app.base.ResourceHelper;
import app.model.Record2;
import app.util2.Logger;

import java.util.HashMap;

public class ProfileWorkEditWindow extends BasePage implements
		ProfileWorkEditCallbacks
{
	/**
	 * Package-visible so the pick callbacks and ProgressListener can write results into it.
	 */
	ProfileWorkEditView		view		= null;
	private Dialog			dialog		= null;
	private Dialog			deleteDialog	= null;
	private YearRangeDialog	loadingDialog = null;
	/**
	 * Receives the result; may be null, in which case finishEdit only logs a warning.
	 */
	private WorkEditListener listener = null;

	public ProfileWorkEditWindow(HashMap<String, Object> args)
	{
		super();
		pageId.pageType = 22;
		view = new ProfileWorkEditView(getContext());
		Record2 item = null;
		boolean showDeleteBtn = false;
		// args must be non-null; a Record2 under the work-item key means modify mode, where the
		// delete button shows unless the show-delete key holds false.
		if (args.get("BUNDLE_KEY_WORK_ITEM") instanceof Record2)
		{
			showDeleteBtn = true;
			item = (Record2) args.get("BUNDLE_KEY_WORK_ITEM");
			if (null != args.get("BUNDLE_KEY_SHOW_DELETE_BTN"))
			{
				showDeleteBtn = (Boolean) args
						.get("BUNDLE_KEY_SHOW_DELETE_BTN");
			}
		}
		view.initialize(item, showDeleteBtn, this);
		String title = null;
		if (item == null)
		{
			title = ResourceHelper
					.getString(R.string.profile_edit_work_list_title_add);
		}
		else
		{
			title = ResourceHelper
					.getString(R.string.profile_edit_work_modify_title);
		}
		pageConfig = PageParam.create(view,
				1, title,
				1, true);
		pageConfig.getLeftItem().title = ResourceHelper.getString(R.string.cancel);
		// Right button reads done when adding and save when modifying.
		pageConfig.getRightItem().title = ResourceHelper.getString(
				item == null ? R.string.done : R.string.save);
	}

	/** 设置工作信息编辑结果监听 */
	public void setListener(WorkEditListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onHide()
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
		if (deleteDialog != null)
		{
			deleteDialog.dismiss();
		}
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
		// All three dialogs are dismissed so none stays up over the hidden page.
		getPageManager().applyFullscreen();
		super.onHide();
	}

	@Override
	public boolean onWindowHidden(TitleBarButton button)
	{
		return handlesBack();
	}

	@Override
	public boolean onContactClick(TitleBarButton button)
	{
		// Invalid input keeps the page open; valid, unchanged input just closes it; changes go to
		// finishEdit, which does not itself close the page. The click always counts as handled.
		if (view.validateInput())
		{
			if (view.hasChanges())
			{
				finishEdit(false);
			}
			else
			{
				getPageManager().closeTopPage(true);
			}
		}
		return true;
	}

	@Override
	public boolean handlesBack()
	{
		if (view.hasChanges())
		{
			// 数据有修改
			showConfirmDialog(R.string.profile_edit_quit_warning_dialog_title,
					R.string.profile_edit_quit_warning_dialog_msg,
					R.string.cancel, R.string.ok);
		}
		else
		{
			getPageManager().closeTopPage(true);
		}
		return true;
	}

	@Override
	public void initView()
	{
		setGestureMode((byte) 0);
	}

	@Override
	public void chooseCompany(String workname)
	{
		// Company and position pickers pass a hint and the current value as key/value pairs to
		// createPage.
		AutoInputDialog dialog = (AutoInputDialog) NotificationNavigator
				.createPage(
						26,
						"BUNDLE_KEY_HINT",
						ResourceHelper
								.getString(R.string.register_choose_company_page_hint),
						"BUNDLE_KEY_DEFAULT_VALUE", workname);
		dialog.setListener(new CompanySelectCallback(this));
	}

	@Override
	public void choosePosition(String position)
	{
		AutoInputDialog dialog = (AutoInputDialog) NotificationNavigator
				.createPage(
						29,
						"BUNDLE_KEY_HINT",
						ResourceHelper
								.getString(R.string.register_choose_position_page_hint),
						"BUNDLE_KEY_DEFAULT_VALUE", position);
		dialog.setListener(new PositionSelectCallback(this));
	}

	@Override
	public void chooseIndustry(String indus, String vocation)
	{
		// Opens industry list page 27; IndustrySelectCallback then chains to vocation page 28.
		RegisterListPage registerListPage = (RegisterListPage) NotificationNavigator
				.createPage(27);
		registerListPage.setListener(new IndustrySelectCallback(this));
	}

	/***
	 * 弹出年份选择框
	 * 
	 * @param start 开始年份
	 * @param end 结束年份
	 */
	@Override
	public void showProgress(int start, int end)
	{
		showLoadingDialog(start, end);
	}

	@Override
	public void openProductEdit(String title, String link)
	{
		ProfileProductEditWindow factory = (ProfileProductEditWindow) NotificationNavigator
				.createPage(53,
						"BUNDLE_KEY_DEFAULT_NAME", title,
						"BUNDLE_KEY_DEFAULT_URL", link);
		factory.setListener(new ProductEditCallback(this));
	}

	@Override
	public void confirmDelete()
	{
		showDeleteDialog(R.string.note, R.string.profile_edit_delete_warning_dialog_msg,
				R.string.cancel, R.string.ok);
	}

	/**
	 * Static route into private finishEdit for ConfirmDeleteListener, which passes true.
	 */
	static void deliverResult(ProfileWorkEditWindow window, boolean delete)
	{
		window.finishEdit(delete);
	}

	private void finishEdit(boolean delete)
	{
		if (null != listener)
		{
			// Null data signals deletion, e.g. confirmDelete then OK leads to onSubmit(null).
			listener.onSubmit(delete ? null : view.getSubmitData());
		}
		else
		{
			// 没有返回结果
			Logger.warn("没有返回结果 mListener is null");
		}
	}

	/**
	 * 显示放弃修改的确认对话框
	 */
	private void showConfirmDialog(int titleId, int msgId, int cancelId,
			int confirmId)
	{
		// Built once; later calls show the same dialog with the ids of its first build.
		if (dialog == null)
		{
			dialog = DialogHelper.buildTwoButtonDialog(getContext(), titleId,
					msgId, cancelId, confirmId, new ConfirmCancelListener(this));
		}
		dialog.show();
	}

	/**
	 * 显示删除工作履历时提示的对话框
	 */
	private void showDeleteDialog(int titleId, int msgId, int cancelId,
			int confirmId)
	{
		if (deleteDialog == null)
		{
			deleteDialog = DialogHelper.buildTwoButtonDialog(getContext(), titleId,
					msgId, cancelId, confirmId,
					new ConfirmDeleteListener(this));
		}
		deleteDialog.show();
	}

	/**
	 * 显示年份选择对话框
	 * 
	 */
	private void showLoadingDialog(int start, int end)
	{
		if (loadingDialog == null)
		{
			loadingDialog = new YearRangeDialog(getContext(), new ProgressListener(this));
		}
		// A range of 0 and 0 leaves the dialog's current range unchanged, e.g. one set by an
		// earlier call.
		if (0 != start || 0 != end)
		{
			loadingDialog.setYearRange(start, end);
		}
		loadingDialog.show();
	}
}
