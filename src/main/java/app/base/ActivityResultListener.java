/*
 * Receives the activity results that ActivityHandler.onActivityResult forwards, with the same
 * arguments.
 */
package app.base;

import android.content.Intent;

public interface ActivityResultListener {
	void onActivityResult2(int requestCode, int resultCode, Intent data);
}
