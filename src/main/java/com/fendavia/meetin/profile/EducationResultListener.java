/*
 * Receives the outcome of an education edit, where a null item means deletion.
 */
package com.fendavia.meetin.profile;

import app.model.SettingsRecord;

public interface EducationResultListener {
	void onResult(SettingsRecord item);
}
