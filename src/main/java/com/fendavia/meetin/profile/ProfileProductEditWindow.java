/*
 * Page 53 for editing a company product's name and link, opened from
 * ProfileWorkEditWindow.openProductEdit with defaults in the args map. Edits in
 * ProfileProductEditView come back through onProductEdited, which toggles the Done button; Done
 * checks the URL and passes the values to postProductChanged, which waits until the keyboard is
 * hidden before ProductChangeTask calls the listener. handlesBack, also reached from
 * onWindowHidden, either shows a quit warning when the view is modified or closes the page once
 * the keyboard is hidden.
 */
package com.fendavia.meetin.profile;

import android.app.Dialog;
import android.text.TextUtils;

import com.lorlerex.ui.KeyboardStateMonitor;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.utils.DialogHelper;
import com.fendavia.meetin.utils.FormatUtils;

import app.base.ResourceHelper;

import java.util.HashMap;

/**
 * 公司产品修改
 * 
 */
public class ProfileProductEditWindow extends BasePage implements
		ProductEditListener
{
	/**
	 * 产品信息视图
	 */
	private ProfileProductEditView	productEditView	= null;
	/**
	 * Receives the final product; set by the opener after createPage returns, and may remain null,
	 * which ProductChangeTask tolerates.
	 */
	ProductChangeListener		listener		= null;
	/**
	 * Quit warning, built on first use and dismissed in onHide.
	 */
	private Dialog dialog = null;

	public ProfileProductEditWindow(HashMap<String, Object> args)
	{
		super();
		// Must match the id openProductEdit in ProfileWorkEditWindow passes to createPage,
		// which is 53.
		pageId.pageType = 53;
		productEditView = new ProfileProductEditView(getContext());
		productEditView.setProductEditViewListener(this);
		String defaultName = null;
		String defaultUrl = null;
		// Without args the view keeps its empty defaults and, since defaultName stays null, Done
		// starts disabled.
		if (args != null)
		{
			defaultName = (String) args
					.get("BUNDLE_KEY_DEFAULT_NAME");
			defaultUrl = (String) args
					.get("BUNDLE_KEY_DEFAULT_URL");
			productEditView.setData(defaultName, defaultUrl);
		}
		pageConfig = PageParam.create(productEditView,
				2,
				ResourceHelper.getString(R.string.profile_edit_product_title),
				1, true);
		pageConfig.getRightItem().title = ResourceHelper.getString(R.string.done);
		pageConfig.getRightItem().enabled = !TextUtils.isEmpty(defaultName);
	}

	public void setListener(ProductChangeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void initView()
	{
		setGestureMode((byte) 0);
	}

	@Override
	public boolean onWindowHidden(TitleBarButton button)
	{
		return handlesBack();
	}

	/**
	 * 点击完成按钮
	 */
	@Override
	public boolean onContactClick(TitleBarButton button)
	{
		boolean result = false;
		if (TextUtils.isEmpty(productEditView.getName()))
		{
			// 产品名称为空，不做保存操作
			result = false;
		}
		else
		{
			// 判断链接是否为空
			String url = productEditView.getUrl();
			// A blank link is allowed; a non-blank one must pass FormatUtils.isValidUrl, else the
			// warning is shown and nothing is posted, though the click still counts as handled.
			if (!TextUtils.isEmpty(url))
			{
				if (!FormatUtils.isValidUrl(url))
				{
					// 链接格式错误
					productEditView.setUrlWarning(true);
				}
				else
				{
					postProductChanged(productEditView.getName(), productEditView.getUrl());
				}
			}
			else
			{
				postProductChanged(productEditView.getName(), productEditView.getUrl());
			}
			result = true;
		}
		return result;
	}

	/***
	 * 退出公司产品修改页面：
	 * 1、如果内容有修改，弹出确认框。
	 * 2、如果内容没有修改，在键盘收起后返回。
	 */
	@Override
	public boolean handlesBack()
	{
		boolean result = false;
		if (productEditView.isModified())
		{
			// 数据有修改
			showConfirmDialog(R.string.profile_edit_quit_warning_dialog_title,
					R.string.profile_edit_quit_warning_dialog_msg,
					R.string.cancel, R.string.ok);
		}
		else
		{
			KeyboardStateMonitor.getInstance().runAfterKeyboardHidden(
					new RepeatTask(1,getPageManager()));
		}
		// Always returns true; the page closes only through the dialog's listener or the
		// RepeatTask.
		result = true;
		return result;
	}

	@Override
	public void onShow()
	{
		if (TextUtils.isEmpty(productEditView.getName()))
		{
			productEditView.showKeyboard();
		}
		super.onShow();
	}

	@Override
	public void onHide()
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
		super.onHide();
	}

	@Override
	public void onProductEdited(String title, String url)
	{
		if (pageConfig != null)
		{
			pageConfig.getRightItem().enabled = !TextUtils.isEmpty(title);
			getPageManager().applyTitleBarConfig(pageConfig);
		}
		productEditView.setUrlWarning(false);
	}

	/** 键盘收起后将产品数据回传给监听者 */
	public void postProductChanged(final String name, final String url)
	{
		KeyboardStateMonitor
				.getInstance()
				.runAfterKeyboardHidden(
						new ProductChangeTask(this,name, url));
	}

	private void showConfirmDialog(int titleId, int msgId, int cancelId,
			int confirmId)
	{
		// The dialog keeps the ids from its first build; later calls only show it again.
		if (dialog == null)
		{
			dialog = DialogHelper.buildTwoButtonDialog(getContext(),
					titleId, msgId, cancelId, confirmId,
					new ConfirmQuitClickListener(this));
		}
		dialog.show();
	}
}
