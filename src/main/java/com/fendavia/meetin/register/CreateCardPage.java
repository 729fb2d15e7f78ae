/*
 * Hosts the card creation screen and hands its lifecycle to a CreateCardController, built in the
 * constructor with callbacks that point back at this page. Opening loads the profile, showing
 * resets the card, and back presses go through submitCard. Destruction cancels pending photo work
 * and closes any error dialog, and saveState reports whether a save succeeded.
 */
package com.fendavia.meetin.register;

import android.os.Bundle;

import com.lorlerex.ui.CustomDialog;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.profile.ProfileManager;

import app.util2.WeakHandler;

public class CreateCardPage extends BasePage {

	CustomDialog dialog;
	boolean created = false;
	
	private final CreateCardController controller;
	
	public CreateCardPage() {
		// The page type is set before the controller is built, because the controller keeps this
		// pageId and checks its type.
		pageId.pageType = 6;
		controller = new CreateCardController(getContext(), pageId, getPageManager(), new CreateCardCallbacks(this));
		controller.getCardView();
		pageConfig = controller.configureDialog(null);
	}

    @Override
    public void onRegainFocus(BasePage lastPage, Bundle result) {
    	super.onRegainFocus(lastPage, result);
    	controller.onPageResult(lastPage, result);
    }
	
	@Override
	public void onLoseFocus(BasePage goPage) {
		controller.hideCard();
		super.onLoseFocus(goPage);
	}

    @Override
	public void onHide() {
		controller.hideIfNotNeeded();
		super.onHide();
	}

	@Override
	public void onDestroy() {
		controller.pauseCard();
		if (dialog != null) dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public Bundle saveState() {
		Bundle result = new Bundle();
		result.putBoolean("BUNDLE_KEY_CREATE_SUCCESS", created);
		return result;
	}
	
	@Override
	public boolean handlesBack() {
		return controller.submitCard();
	}
	
	@Override
	public void onOpen() {
		super.onOpen();
		controller.loadProfile();
	}

	@Override
	public void onShow() {
		controller.showCard();
		ProfileManager.getInstance().refreshProfileState();
		super.onShow();
	}
	
	@Override
	public void initView() {
		setGestureMode((byte) 0);
	}
	
	/**
	 * Posts the closing task through WeakHandler.postToMain rather than closing the page inline.
	 */
	final void finishWithResult() {
		WeakHandler.postToMain(new ShowResultTask(this));
	}
}
