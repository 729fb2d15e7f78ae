/*
 * Holds the shared state of one upload: options, cancellation flag, pending request and resulting
 * URL. start posts an UploadPipeline whose steps read and update this object; cancel stops later
 * steps and finishes the pending request.
 */
package com.lorlerex.network;

import app.base.LoadCallback;
import app.util2.CancelableBase;
import app.util2.RunnableManager;

import java.io.File;

public class UploadTask
{
	UploadOptions options;
	CancelableBase callback;

	boolean cancelled = false; //是否已取消
	String uploadedUrl;
	MessagePacket request = null;

	public UploadTask(UploadOptions opts, CancelableBase cb)
	{
		options = opts;
		callback = cb;
	}

	/**
	 * 开始执行上传
	 */
	public void start()
	{
		RunnableManager.getInstance().post(new UploadPipeline(this));
	}

	/**
	 * 取消请求
	 */
	public void cancel()
	{
		cancelled = true;
		if(request != null) {
			NetworkManager.getInstance().finishRequest(request);
			request = null;
		}
		if(callback != null) {
			callback.cancel();
		}
	}
	
	/**
	 * 获取上传成功后的后台服务器url
	 */
	public String getUploadedUrl() {
		return uploadedUrl;
	}

	final void finishStep(LoadCallback loadCallback, String newFile)
	{
		// The previous file is deleted only when localFileReady is set, which finishStep does once
		// a step produces a file, so earlier temp files are removed.
		if(options.localFileReady) {
			File localFile = new File(options.sourcePath);
			localFile.delete();
		}

		if(newFile != null) {
			options.sourcePath = newFile;
			options.localFileReady = true;
		}
		loadCallback.onSuccess();
	}


}
