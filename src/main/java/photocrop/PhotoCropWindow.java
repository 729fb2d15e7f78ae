/*
 * A page that loads the image at BUNDLE_KEY_PATH, scaled to the screen width and turned by its
 * EXIF angle, into a CropLayout fixed to 1:1 under a title bar with cancel and done buttons. Done
 * opens a waiting dialog and runs CropSaveTask, which stores the saved file's path in croppedPath
 * and posts CropFinishTask to close the dialog and the page. saveState returns croppedPath under
 * "bundle_croped_photo_path". If decoding fails, an OK dialog is shown, and closing it closes the
 * page.
 */
package photocrop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorlerex.ui.CustomDialog;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.PageException;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.titlebar.OnTitleBarClickListener;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.ui.titlebar.TitleBarLayout;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.HashMap;

import app.base.ResourceHelper;
import app.util2.BitmapUtils;
import app.util2.DeviceInfo;
import app.util2.Logger;
import app.util2.RunnableManager;

public class PhotoCropWindow extends BasePage implements OnTitleBarClickListener
{	
	/**
	 * CropSaveTask reads this to get the cropped bitmap.
	 */
	CropLayout cropView = null;
	
	private String imagePath = null;
	
	/**
	 * Set by CropSaveTask after a successful save; while it is null, saveState stores null.
	 */
	String croppedPath = null;
	
	private TitleBarLayout titleBar = null;
	
	/**
	 * Holds either the load-failure dialog or the waiting dialog; onDestroy dismisses whichever
	 * one is current.
	 */
	CustomDialog dialog = null;
	
	public PhotoCropWindow(HashMap<String,Object> params) throws PageException
	{
		if(params != null)
		{
			this.imagePath = (String)params.get("BUNDLE_KEY_PATH");
		}
		
		// Missing params or an empty path abort page creation.
		if(TextUtils.isEmpty(imagePath))
		{
			throw new PageException("lack of BUNDLE_KEY_PATH");
		}
		pageId.pageType = 8;
		
		Bitmap displayBitmap = BitmapUtils.decodeFileScaled(imagePath, DeviceInfo.screenWidth());
		if(displayBitmap == null)
		{
			this.showChooseFailDialog();
		}
		else
		{
			int imageDegree = BitmapUtils.readExifRotation(imagePath);
			// Rotates only when EXIF reports an angle; the rotated copy replaces the decoded
			// bitmap.
			if(imageDegree != 0)
			{
				Matrix matrix = new Matrix();
				matrix.postRotate(imageDegree);
				try
				{
					displayBitmap = Bitmap.createBitmap(displayBitmap, 0, 0, displayBitmap.getWidth(), displayBitmap.getHeight(), matrix, true);
				}
				catch(OutOfMemoryError e)
				{
					// Running out of memory while rotating is logged, passed to the activity
					// manager and ends page creation with a PageException.
					Logger.logException(e);
					MainActivityManager.getInstance().handleOutOfMemory(e);
					throw new PageException("can't create bitmap");
				}
			}
		}
		
		// Passing defaultRatio fixes the crop to 1:1 and leaves out the ratio bar.
		cropView = new CropLayout(this.getContext(), displayBitmap, CropLayout.defaultRatio);
		// The crop view stays hidden until onShow makes it visible.
		cropView.setCropVisible(false);
		pageConfig = PageParam.createWithTitle(1, 
				ResourceHelper.getString(R.string.edit), 1);
		pageConfig.getLeftItem().title = ResourceHelper.getString(R.string.cancel);
		pageConfig.getRightItem().title = ResourceHelper.getString(R.string.done);
		pageConfig.state = 3;
		titleBar = new TitleBarLayout(this.getContext(), pageConfig, cropView);
		
		titleBar.getTitleBarView().setOnTitleBarClickListener(this);
		titleBar.setBackgroundResource(R.color.black);
	
	}
	
	private void showChooseFailDialog()
	{
		dialog = DialogHelper.buildOkDialog(this.getContext(), R.string.choose_photo_fail_dilog_title, 
				R.string.choose_photo_fail_dilog_msg, null);
		dialog.setOnDismissListener(new CropFailDismissListener(this));
		dialog.show();
	}

	@Override
	public Bundle saveState()
	{
		Bundle bundle = new Bundle();
		bundle.putString("bundle_croped_photo_path", croppedPath);
		
		return bundle;
	}
	
	@Override
	public void onShow()
	{
		cropView.setCropVisible(true);
		super.onShow();
	}

	@Override
	public void onDestroy()
	{
		if(dialog != null)
		{
			dialog.dismiss();
		}
		if(titleBar != null)
		{
			titleBar.resetTitleBar();
		}
		super.onDestroy();
	}

	@Override
	public void initView()
	{
		setGestureMode((byte) 0x00);
	}
	
	@Override
	public boolean onWindowHidden(TitleBarButton button)
	{
		// Closes the page without saving, so croppedPath stays null.
		getPageManager().closeTopPage(true);
		return true;
	}

	@Override
	public boolean onCenterButtonClick(TitleBarButton button)
	{
		return false;
	}

	@Override
	public boolean onContactClick(TitleBarButton button)
	{
		// The waiting dialog replaces any earlier dialog in the field; CropFinishTask dismisses it
		// after the save.
		dialog = DialogHelper.createCancelableDialog(this.getContext(), -1, null);
		dialog.show();
		// Saving runs as a CropSaveTask posted to RunnableManager; returning true marks the click
		// as handled.
		RunnableManager.getInstance().post(new CropSaveTask(this));
		return true;
	}
}
