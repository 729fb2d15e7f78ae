/*
 * Decodes the source image and crops it to the configured width and height. The result is saved as
 * a temp bitmap file for the current user, and finishStep makes that file the task's new source
 * path.
 */
package com.lorlerex.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.base.ModuleTask;
import user.UserManager;
import app.util2.BitmapUtils;
import app.util2.FileUtils;

import java.io.File;

class FileCropStep implements ModuleTask
{
	final UploadTask task;
	FileCropStep(UploadTask task) {
		this.task = task;
	}

	@Override
	public void execute(LoadCallback loadCallback)
	{
		if (task.cancelled) {
			loadCallback.onFinish("FileCrop canceled");
		}
		else
		{
			File dst = null;
			try
			{
				Bitmap bitmap = BitmapFactory.decodeFile(task.options.sourcePath, new BitmapFactory.Options());
				// 无法解码的文件直接按裁剪失败处理
				if (bitmap != null) {
					bitmap = BitmapUtils.cropBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), task.options.cropWidth, task.options.cropHeight);
					dst = FileUtils.saveBitmapToFile(bitmap, UserManager.getInstance().getUin());
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
			catch (OutOfMemoryError e) {
				// After an out-of-memory error dst stays null, so the step reports failure through
				// onFinish and does not propagate the error.
				BaseEngine.getInstance().onOutOfMemory(e);
			}

			if (dst != null) {
				task.finishStep(loadCallback, dst.getAbsolutePath());
			} else {
				loadCallback.onFinish("FileCrop failed");
			}
		}
	}

}
