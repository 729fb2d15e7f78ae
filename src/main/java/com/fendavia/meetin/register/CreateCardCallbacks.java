/*
 * Routes results of the card creation flow back into its CreateCardPage. Success and save success
 * both close the page, and a save also marks it as created. A failure shows a connection error
 * dialog, and the flow counts as cancelled once the page is destroyed.
 */
package com.fendavia.meetin.register;

import com.fendavia.meetin.utils.DialogHelper;

class CreateCardCallbacks implements CreateCardListener {
	
	final CreateCardPage owner;

	CreateCardCallbacks(CreateCardPage owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		owner.finishWithResult();
	}

	@Override
	public void onSaveSuccess() {
		owner.created = true;
		owner.finishWithResult();
	}

	@Override
	public void onFailure() {
		owner.dialog = DialogHelper.showConnectionErrorDialog(owner.getContext());
	}

	@Override
	public boolean isCancelled() {
		return owner.isDestroyed();
	}
	
}
