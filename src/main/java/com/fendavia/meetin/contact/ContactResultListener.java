/*
 * Receives the profile bundle when a profile request succeeds.
 */
package com.fendavia.meetin.contact;

import app.model.Bundle2;

public interface ContactResultListener{
	
	void onResult(Bundle2 profile);
}
