/*
 * Final pipeline step: unless the task is cancelled, passes the source path, uploaded URL and
 * local-file flag to ViewUtils.uploadFile, whose callback always finishes the step.
 */
package com.lorlerex.network;

import app.base.LoadCallback;
import app.base.ModuleTask;
import app.util2.ViewUtils;

class BindUrlStep implements ModuleTask
{
	final UploadTask task;
	BindUrlStep(UploadTask task) {
		this.task = task;
	}

	@Override
	public void execute(LoadCallback loadCallback)
	{
		if (task.cancelled)
		{
			task.finishStep(loadCallback, null);
		}
		else
		{
			ViewUtils.uploadFile(task.options.sourcePath, task.uploadedUrl, task.options.localFileReady, new BindUrlCallback(this, loadCallback));
		}
	}
}
