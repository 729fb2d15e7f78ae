/*
 * Background job that writes the cropped bitmap to a file, passing the user's uin, records the
 * file's path on the window and posts CropFinishTask to the main thread.
 */
package photocrop;

import java.io.File;

import app.util2.FileUtils;
import app.util2.WeakHandler;
import user.UserManager;

class CropSaveTask implements Runnable
{
	final PhotoCropWindow window;

	CropSaveTask(PhotoCropWindow window)
	{
		this.window = window;
	}

	@Override
	public void run()
	{
		File file = FileUtils.saveBitmapToFile(window.cropView.getCroppedImage(), 
				UserManager.getInstance().getUin());
		// If the save fails, croppedPath keeps its earlier value and the page still closes.
		if(file != null)
		{
			window.croppedPath = file.getAbsolutePath();
		}
		WeakHandler.postToMain(new CropFinishTask(this));
	}
}
