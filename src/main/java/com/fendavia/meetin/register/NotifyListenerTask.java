package com.fendavia.meetin.register;

class NotifyListenerTask implements Runnable {
	
	final CardRegisterPresenter presenter;
	final boolean succeeded;
	final boolean failed;
	
	NotifyListenerTask(CardRegisterPresenter presenter, boolean succeeded, boolean failed) {
		super();
		this.presenter = presenter;
		this.succeeded = succeeded;
		this.failed = failed;
	}

	@Override
	public void run() {
		// Skipped when the listener is null or reports itself closed.
		if (presenter.listener != null && !presenter.listener.isCancelled()) {
			// succeeded comes first. failed is set only by saveProfile and leads to onSaveSuccess.
			// Neither flag means failure.
			if (succeeded) {
				presenter.listener.onSuccess();
			} else if (failed) {
				presenter.listener.onSaveSuccess();
			} else {
				presenter.listener.onFailure();
			}
		}
	}
}
