/*
 * Handles the server reply to the image upload and counts it valid only when its body carries a
 * non-empty URL. On success the URL is stored on the task for the bind step, and a final failure
 * reports the error code through onFinish.
 */
package com.lorlerex.network;

import android.text.TextUtils;

import app.base.LoadCallback;
import app.model.FileResult;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;

class ImageUploadCallback extends ResponseHandler<FileResult>
{
	final UploadTask task;

	LoadCallback continuation;
	public ImageUploadCallback(UploadTask task, LoadCallback loadCallback) {
		super(new FileResult());
		this.task = task;
		this.continuation = loadCallback;
	}

	@Override
	public boolean isValid(ParseResult<FileResult> parseResult) {
		return !TextUtils.isEmpty(parseResult.body.getUrl());
	}

	@Override
	public void onSuccess(Packet<?> resPacket, Settings2 rspHead, FileResult fileInfo)
	{
		task.uploadedUrl = fileInfo.getUrl();
		continuation.onSuccess();
	}

	@Override
	public void onFinalFailure(Packet<?> reqPacket, ErrorCode errorCode)
	{
		continuation.onFinish("Upload image failed " + errorCode);
	}
}
