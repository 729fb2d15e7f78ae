/*
 * Adds a save-success callback to the ActionCallback contract used by card creation.
 */
package com.fendavia.meetin.register;

import app.util2.ActionCallback;

public interface CreateCardListener extends ActionCallback {
	public void onSaveSuccess();
}
