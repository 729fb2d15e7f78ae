/*
 * Builds a file packet for the current source path and records it on the task so cancel can finish
 * it. It then applies the configured timeout and sends the packet; ImageUploadCallback moves the
 * pipeline on.
 */
package com.lorlerex.network;

import app.base.BaseEngine;
import app.base.LoadCallback;
import app.base.ModuleTask;

import java.io.File;

class ImageUploadStep implements ModuleTask
{
	final UploadTask task;
	ImageUploadStep(UploadTask task) {
		this.task = task;
	}

	@Override
	public void execute(LoadCallback loadCallback)
	{
		if (task.cancelled) {
			loadCallback.onFinish("ImageUpload canceled");
		}
		else
		{
			task.request = BaseEngine.getNetworkConfig().createFilePacket(new File(task.options.sourcePath), new ImageUploadCallback(task, loadCallback), 2, 1);
			if(task.request != null) {
				task.request.timeoutMillis = task.options.timeoutMs;
				NetworkManager.getInstance().sendPacket(task.request);
			}
		}
	}

}
