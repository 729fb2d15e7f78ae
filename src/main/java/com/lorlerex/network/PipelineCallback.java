/*
 * Turns the sequence outcome into one call on the task's callback, onSuccess or onFailure. It
 * skips the call when the callback is missing or already cancelled, as after UploadTask.cancel.
 */
package com.lorlerex.network;

import app.base.SequenceCallback;
import app.util2.Logger;

class PipelineCallback implements SequenceCallback
{
	final UploadPipeline pipeline;
	PipelineCallback(UploadPipeline pl) {
		this.pipeline = pl;
	}

	@Override
	public void onSequenceFinished(boolean success)
	{
		Logger.info("upload " + (success ? "success" : "fail"), "upload " + pipeline.task.options.sourcePath);
		if(pipeline.task.callback == null || pipeline.task.callback.isCancelled()) {
			Logger.debug("Callback is canceled");
			return;
		}
		if(success) {
			pipeline.task.callback.onSuccess();
		}
		else {
			pipeline.task.callback.onFailure();
		}
	}

}
