package com.lorlerex.network;

import app.base.LoadCallback;
import app.util2.ActionCallback;

class BindUrlCallback implements ActionCallback
{
	final BindUrlStep step;
	final LoadCallback continuation;

	BindUrlCallback(BindUrlStep bindUrlStep, LoadCallback loadCallback) {
		this.step = bindUrlStep;
		this.continuation = loadCallback;
	}

	@Override
	public boolean isCancelled() {
		// Reports the task's cancelled flag.
		return step.task.cancelled;
	}

	@Override
	public void onSuccess() {
		// Success and failure both finish the step, so the binding outcome never fails the
		// pipeline.
		step.task.finishStep(continuation, null);
	}

	@Override
	public void onFailure() {
		step.task.finishStep(continuation, null);
	}

}
