package com.fendavia.meetin.register;

class NotifyListenerTask implements Runnable {
	
	final CardRegisterPresenter presenter;
	final boolean created;
	final boolean saved;
	
	NotifyListenerTask(CardRegisterPresenter presenter, boolean created, boolean saved) {
		super();
		this.presenter = presenter;
		this.created = created;
		this.saved = saved;
	}

	@Override
	public void run() {
		// Skipped when the listener is null or reports itself closed.
		if (presenter.listener != null && !presenter.listener.isCancelled()) {
			// created comes first. saved is set only by saveProfile and leads to onSaveSuccess.
			// Neither flag means failure.
			if (created) {
				presenter.listener.onSuccess();
			} else if (saved) {
				presenter.listener.onSaveSuccess();
			} else {
				presenter.listener.onFailure();
			}
		}
	}
}
