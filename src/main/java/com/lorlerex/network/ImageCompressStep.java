/*
 * Re-encodes the source image by decoding it with BitmapUtils and saving it to a new temp file for
 * the current user; the saved file replaces the source path through finishStep.
 */
package com.lorlerex.network;

import android.graphics.Bitmap;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.base.ModuleTask;
import user.UserManager;
import app.util2.BitmapUtils;
import app.util2.FileUtils;

import java.io.File;

class ImageCompressStep implements ModuleTask
{
	final UploadTask task;
	ImageCompressStep(UploadTask task) {
		this.task = task;
	}

	@Override
	public void execute(LoadCallback loadCallback)
	{
		if (task.cancelled) {
			loadCallback.onFinish("ImageCompress canceled");
		}
		else
		{
			File dst = null;
			try
			{
				Bitmap bitmap = BitmapUtils.decodeFile(task.options.sourcePath);
				dst = FileUtils.saveBitmapToFile(bitmap, UserManager.getInstance().getUin());
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			catch (OutOfMemoryError e) {
				BaseEngine.getInstance().onOutOfMemory(e);
			}

			// dst stays null after an out-of-memory error or when saving yields no file, and
			// either case ends the step through onFinish.
			if (dst != null) {
				task.finishStep(loadCallback, dst.getAbsolutePath());
			} else {
				loadCallback.onFinish("FileCopy failed");
			}
		}
	}

}
