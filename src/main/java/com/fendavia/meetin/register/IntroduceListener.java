/*
 * Takes the text returned by the introduce editor popup, drops the presenter's reference to that
 * popup, and shows the text in step 2.
 */
package com.fendavia.meetin.register;

import com.fendavia.meetin.profile.StringResultCallback;

class IntroduceListener implements StringResultCallback {

	final CardRegisterPresenter presenter;
	
	IntroduceListener(CardRegisterPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onResult(final String result) {
		presenter.introduceDialog = null;
		presenter.step2View.setIntroduce(result);
	}
}
