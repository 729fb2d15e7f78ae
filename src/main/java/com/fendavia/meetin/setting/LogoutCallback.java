/*
 * Handles the reply to the update-check packet that SettingWindow.checkVersion sends: it closes
 * the progress dialog, shows the result and clears the window's request so another check can
 * start.
 */
package com.fendavia.meetin.setting;

import com.lorlerex.network.ResponseHandler;

import app.model.Profile2;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.WeakHandler;

class LogoutCallback extends ResponseHandler<Profile2> {

	final SettingWindow window;


	LogoutCallback(SettingWindow window, Profile2 obj) {
		super(obj);
		this.window = window;
	}

	@Override
	public void onSuccess(Packet<?> request, Settings2 settings,
			final Profile2 response) {
		// Replies arrive on the socket thread; the dialogs are handled on the main thread.
		WeakHandler.postToMain(new Runnable() {
			@Override
			public void run() {
				window.dialog.dismiss();
				// Only an id and an age both equal to 1 mean an update is available; email, avatar
				// content and bio are passed as the version, log and url arguments.
				if (response.getId() == 1 && response.getAge() == 1) {
					window.showUpdateDialog(response.getEmail(), response.getAvatar().getContent(), response.getBio());
				}else{
					window.showLatestVersionDialog();
				}
				window.request = null;
			}
		});
	}

	@Override
	public void onFinalFailure(Packet<?> request, ErrorCode error) {
		window.dialog.dismiss();
		window.request = null;
	}


}
