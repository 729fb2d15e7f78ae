/*
 * Copies the task's source file to the target path, or to a new temp file for the current user
 * when no target is set. The copy's absolute path then goes to finishStep, so later steps read the
 * copy; cancellation or a failed copy ends the step through onFinish.
 */
package com.lorlerex.network;

import android.text.TextUtils;

import app.base.LoadCallback;
import app.base.ModuleTask;
import user.UserManager;
import app.util2.FileUtils;

import java.io.File;

class FileCopyStep implements ModuleTask
{
	final UploadTask task;
	FileCopyStep(UploadTask task) {
		this.task = task;
	}

	@Override
	public void execute(LoadCallback loadCallback) 
	{
		if (task.cancelled) {
			loadCallback.onFinish("FileCopy canceled");
		}
		else
		{
			File src = new File(task.options.sourcePath);
			File dst = null;
			if(TextUtils.isEmpty(task.options.targetPath)) {
				dst = FileUtils.createTempFile(true, UserManager.getInstance().getUin());
			}
			else {
				dst = new File(task.options.targetPath);
			}
			
			if (FileUtils.copyFile(src, dst)) {
				task.finishStep(loadCallback, dst.getAbsolutePath());
			} else {
				loadCallback.onFinish("FileCopy failed");
			}
		}
	}
}
